/*
 * Holds the JSON header of a UDT message: an action number, whether it is a request, the request
 * id and a control object. fromJson picks the control class from control.type, and toJson writes
 * the same four keys back, so the two mirror each other.
 */
package com.xiaomi.udtparse.channel;

import com.xiaomi.udtparse.channel.control.DataControl;
import com.xiaomi.udtparse.channel.control.ProgressControl;
import com.xiaomi.udtparse.channel.control.UDTControl;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Header of a UDT message.
 *
 */

public class UDTEnvelope {
    private int action;
    private boolean request;
    private UDTControl control;
    private String requestId;

    /**
     * The request id is not a constructor argument; callers set it afterwards with setRequestId,
     * as fromJson does.
     */
    public UDTEnvelope(int action, boolean request, UDTControl control) {
        this.action = 0;
        this.action = action;
        this.request = request;
        this.control = control;
    }

    /**
     * Returns null when any of action, request, requestId, control or control.type is missing or
     * mistyped. Type 0 yields a DataControl, type 2 a ProgressControl, and any other type an
     * envelope with a null control.
     */
    public static UDTEnvelope fromJson(JSONObject json) {
        UDTEnvelope retVal = null;
        try {
            int action = json.getInt("action");

            boolean request = json.getBoolean("request");
            String requestId = json.getString("requestId");
            JSONObject dataJson = json.getJSONObject("control");
            int type = dataJson.getInt("type");
            UDTControl control = null;
            if (type == 0) {
                control = DataControl.fromJson(dataJson);
            } else if (type == 2) {
                control = ProgressControl.fromJson(dataJson);
            }
            retVal = new UDTEnvelope(action, request, control);
            retVal.setRequestId(requestId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return retVal;
    }

    public boolean isRequest() {
        return request;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getRequestId() {
        return requestId;
    }

    /**
     * Needs a non-null control, since it calls control.toJson(). A null requestId leaves that key
     * out, because org.json removes a key that is put with a null value.
     */
    public JSONObject toJson() {
        JSONObject jo = new JSONObject();
        try {
            jo.put("action", this.action);
            jo.put("request", this.request);
            jo.put("requestId", this.requestId);
            jo.put("control", this.control.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jo;
    }

    public UDTControl getControl() {
        return control;
    }
}
