/*
 * Stand-in for the UDT parser's data control (com.xiaomi.udtparse.channel.control.DataControl): a
 * method reply, {"type":0,"sessionId":n,"channelId":n,"status":n,"slice":{"index":i,"count":c,
 * "length":l},"methodReturn":{...}}. "slice" (index counted from 1, total body length) is present on
 * data-channel replies; "status" 0 means success, and then "methodReturn" holds the result, else its
 * "ResultInfo" holds the error code and message.
 */
package com.xiaomi.udtparse.channel.control;

import org.json.JSONException;
import org.json.JSONObject;

public class DataControl extends UDTControl {

    public static class SliceInfo {
        private final int index;
        private final int count;
        private final long length;

        public SliceInfo(int index, int count, long length) {
            this.index = index;
            this.count = count;
            this.length = length;
        }

        public int getIndex() {
            return index;
        }

        public int getCount() {
            return count;
        }

        public long getLength() {
            return length;
        }
    }

    public static class UDTResponseBody {
        private final JSONObject json;
        private final int status;
        private String data;

        public UDTResponseBody(JSONObject json, int status) {
            this.json = json;
            this.status = status;
        }

        public int getStatus() {
            return status;
        }

        public JSONObject getJson() {
            return json;
        }

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }
    }

    private int sessionId;
    private int channelId;
    private SliceInfo sliceInfo;
    private UDTResponseBody responseBody;

    public static DataControl fromJson(JSONObject json) {
        DataControl ctrl = new DataControl();
        ctrl.sessionId = json.optInt("sessionId");
        ctrl.channelId = json.optInt("channelId");
        JSONObject slice = json.optJSONObject("slice");
        if (slice != null) {
            ctrl.sliceInfo = new SliceInfo(slice.optInt("index"), slice.optInt("count"), slice.optLong("length"));
        }
        JSONObject result = json.optJSONObject("methodReturn");
        if (result != null) {
            ctrl.responseBody = new UDTResponseBody(result, json.optInt("status"));
            ctrl.responseBody.setData(result.optString("data", null));
        }
        return ctrl;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("type", 0);
            json.put("sessionId", sessionId);
            json.put("channelId", channelId);
            if (sliceInfo != null) {
                JSONObject slice = new JSONObject();
                slice.put("index", sliceInfo.getIndex());
                slice.put("count", sliceInfo.getCount());
                slice.put("length", sliceInfo.getLength());
                json.put("slice", slice);
            }
            if (responseBody != null) {
                json.put("status", responseBody.getStatus());
                json.put("methodReturn", responseBody.getJson());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public UDTResponseBody getResponseBody() {
        return responseBody;
    }

    public SliceInfo getSliceInfo() {
        return sliceInfo;
    }

    public void setSliceInfo(SliceInfo sliceInfo) {
        this.sliceInfo = sliceInfo;
    }

    public int getSessionId() {
        return sessionId;
    }

    public int getChannelId() {
        return channelId;
    }
}
