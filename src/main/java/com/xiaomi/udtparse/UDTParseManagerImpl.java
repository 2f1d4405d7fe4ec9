/*
 * Turns raw control-channel and data-channel bytes into UDTResult objects. parseCtrl handles one
 * self-contained response. parseData collects sliced data messages in the slices array across
 * calls and checks each new slice against the one before it; when the last slice arrives, it joins
 * the bodies through UDTMessage.assemble and reads the DataControl response body. Intermediate
 * slices yield progress results, and each failure path returns a status-1 body with its own error
 * code. Because slices persists between calls, one instance follows one sliced transfer at a time,
 * and slices must arrive in order.
 */
package com.xiaomi.udtparse;

import android.util.Log;

import com.xiaomi.udtparse.util.ByteUtils;
import com.xiaomi.udtparse.channel.UDTEnvelope;
import com.xiaomi.udtparse.channel.UDTMessage;
import com.xiaomi.udtparse.channel.control.DataControl;
import com.xiaomi.udtparse.channel.control.DataControl.SliceInfo;
import com.xiaomi.udtparse.channel.control.DataControl.UDTResponseBody;
import com.xiaomi.udtparse.channel.control.ProgressControl;
import com.xiaomi.udtparse.channel.control.UDTControl;
import com.xiaomi.udtparse.channel.datamodel.ResultInfo;
import com.xiaomi.udtparse.channel.datamodel.UDTResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementation of data parsing for incoming data from
 * device.
 *
 */

public class UDTParseManagerImpl {
    /**
     * Slices of the transfer in progress, where 1-based slice index i sits at position i-1;
     * created when index 1 arrives and nulled when a slice is rejected.
     */
    private UDTMessage[] slices;

    /**
     * Status 0 gives a plain success result. Any other status gives a copy with status 1 and code
     * 10007, unless the body JSON holds a nested object named after ResultInfo, whose code and
     * message then replace the code and the data. A null body gives code 10005.
     */
    private UDTResult buildResult(UDTResponseBody body, String requestId) {
        UDTResult result;
        if (body != null) {
            if (body.getStatus() == 0) {
                result = new UDTResult(body, requestId);
            } else {
                UDTResponseBody clone = new UDTResponseBody(body.getJson(), 1);
                clone.setData(body.getData());
                int code = 10007;
                try {
                    ResultInfo info = new ResultInfo(body.getJson().getJSONObject(ResultInfo.class.getSimpleName()));
                    code = info.getCode();
                    clone.setData(info.getMessage());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                result = new UDTResult(clone, requestId, code);
            }
        } else {
            result = new UDTResult(new UDTResponseBody(null, 1), requestId, 10005);
        }
        return result;
    }

    /**
     * Returns code 10008 when the slices cannot be joined, for example when their body sizes do
     * not add up to the announced length.
     */
    private UDTResult assembleMessage(String requestId) {
        UDTMessage assembledMsg = UDTMessage.assemble(slices);
        if (assembledMsg != null && assembledMsg.getHeader().getControl() instanceof DataControl) {
            DataControl ctrl = (DataControl) assembledMsg.getHeader().getControl();
            return buildResult(ctrl.getResponseBody(), requestId);
        }
        UDTResponseBody responseBody = new UDTResponseBody(null, 1);
        return new UDTResult(responseBody, requestId, 10008);
    }

    /**
     * Accepts a slice only if it directly follows the stored previous slice with the same request
     * id, session id, slice count and total length. Example: index 3 is compared with slices[1],
     * which must hold index 2. If slice 1 was never received, slices is null and every later slice
     * is rejected.
     */
    private boolean isSliceValid(UDTMessage msg) {
        if (slices == null) {
            return false;
        }
        UDTEnvelope header = msg.getHeader();
        String reqId = header.getRequestId();
        if (!(header.getControl() instanceof DataControl)) {
            return false;
        }
        DataControl currentCtrl = (DataControl) header.getControl();
        SliceInfo currentSliceInfo = currentCtrl.getSliceInfo();

        // get latest message to compare
        if (currentSliceInfo.getIndex() - 2 < 0 || currentSliceInfo.getIndex() - 2 > slices.length - 1) {
            return false;
        }
        UDTMessage latestMsg = slices[currentSliceInfo.getIndex() - 2];
        if (latestMsg == null) {
            return false;
        }

        // compare values in header
        if (!reqId.equals(latestMsg.getHeader().getRequestId())) {
            return false;
        }

        if (!(latestMsg.getHeader().getControl() instanceof DataControl)) {
            return false;
        }

        DataControl latestCtrl = (DataControl) latestMsg.getHeader().getControl();
        if (latestCtrl.getSessionId() != currentCtrl.getSessionId()) {
            return false;
        }
        SliceInfo latestSliceInfo = latestCtrl.getSliceInfo();
        if (latestSliceInfo.getIndex() + 1 != currentSliceInfo.getIndex()) {
            return false;
        }
        if (latestSliceInfo.getCount() != currentSliceInfo.getCount()) {
            return false;
        }
        if (latestSliceInfo.getLength() != currentSliceInfo.getLength()) {
            return false;
        }
        return true;
    }

    /**
     * A control message is expected to be a response. A DataControl goes through buildResult, a
     * ProgressControl becomes a progress result with its progress and total, any other control
     * gives 10005, and a request gives 10006. A malformed frame makes the UDTMessage constructor
     * throw IllegalArgumentException.
     */
    public UDTResult parseCtrl(byte[] rawData) {
        Log.d("UDTParseManagerImpl", "recvCtrlByTCP:" + ByteUtils.toHex(rawData));
        UDTEnvelope header = new UDTMessage(rawData).getHeader();
        UDTControl control = header.getControl();
        String requestId = header.getRequestId();

        UDTResult result;
        if (!header.isRequest()) {
            if (control instanceof DataControl) {
                DataControl ctrl = (DataControl) control;
                result = buildResult(ctrl.getResponseBody(), requestId);
            } else if (control instanceof ProgressControl) {
                ProgressControl ctrl = (ProgressControl) control;
                int total = ctrl.getTotal();
                int progress = ctrl.getProgress();
                try {
                    JSONObject json = new JSONObject();
                    json.put("progress", progress);
                    json.put("total", total);
                    UDTResponseBody responseBody = new UDTResponseBody(json, 0);
                    result = new UDTResult(responseBody, requestId);
                    result.setProgress(true);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Leaves the caller with null instead of a result.
                    result = null;
                }
            } else {
                UDTResponseBody responseBody = new UDTResponseBody(null, 1);
                result = new UDTResult(responseBody, requestId, 10005);
            }
        } else {
            UDTResponseBody responseBody = new UDTResponseBody(null, 1);
            result = new UDTResult(responseBody, requestId, 10006);
        }
        return result;
    }

    /**
     * Example with count 3: index 1 returns progress 1 of 3, index 2 returns progress 2 of 3, and
     * index 3 returns the assembled response.
     */
    public UDTResult parseData(byte[] rawData) {
        Log.d("UDTParseManagerImpl", "recvDataByTCP:" + ByteUtils.toHex(rawData));
        UDTMessage msg = new UDTMessage(rawData);
        UDTEnvelope header = msg.getHeader();
        String requestId = header.getRequestId();
        UDTResult result;

        if (!(header.getControl() instanceof DataControl)) {
            UDTResponseBody responseBody = new UDTResponseBody(null, 1);
            result = new UDTResult(responseBody, requestId, 10005);
        } else {
            DataControl ctrl = (DataControl) header.getControl();
            SliceInfo sliceInfo = ctrl.getSliceInfo();
            if (sliceInfo == null) {
                UDTResponseBody responseBody = new UDTResponseBody(null, 1);
                result = new UDTResult(responseBody, requestId, 10003);
            } else {
                // Index 1 always starts a new transfer and drops any unfinished one.
                if (sliceInfo.getIndex() == 1) {
                    if (sliceInfo.getCount() < 1) {
                        Log.e("UDTParseManagerImpl", "udt message is not valid, cancel assemble");
                        // Reset so that no later slice of this transfer can pass isSliceValid.
                        slices = null;
                        UDTResponseBody responseBody = new UDTResponseBody(null, 1);
                        return new UDTResult(responseBody, requestId, 10004);
                    }
                    Log.d("UDTParseManagerImpl", "start receive data channel first page data..");
                    slices = new UDTMessage[sliceInfo.getCount()];
                    slices[0] = msg;

                    // A one-slice message is complete at once.
                    if (sliceInfo.getCount() == 1) {
                        Log.d("UDTParseManagerImpl", "receive data channel last page data.., receive done!");
                        return assembleMessage(requestId);
                    }
                } else {
                    if (!isSliceValid(msg)) {
                        Log.e("UDTParseManagerImpl", "udt message is not valid, cancel assemble");
                        slices = null;
                        UDTResponseBody responseBody = new UDTResponseBody(null, 1);
                        return new UDTResult(responseBody, requestId, 10004);
                    }

                    // Stored only after validation, so positions are filled in index order.
                    slices[sliceInfo.getIndex() - 1] = msg;

                    if (sliceInfo.getIndex() == sliceInfo.getCount()) {
                        Log.d("UDTParseManagerImpl", "receive data channel last page data.., receive done!");
                        return assembleMessage(requestId);
                    }
                }

                // Same progress and total JSON shape that parseCtrl builds for a ProgressControl.
                try {
                    JSONObject json = new JSONObject();
                    json.put("progress", sliceInfo.getIndex());
                    json.put("total", sliceInfo.getCount());
                    UDTResponseBody responseBody = new UDTResponseBody(json, 0);
                    result = new UDTResult(responseBody, requestId);
                    result.setProgress(true);
                } catch (JSONException e) {
                    e.printStackTrace();
                    result = null;
                }
            }
        }
        return result;
    }
}
