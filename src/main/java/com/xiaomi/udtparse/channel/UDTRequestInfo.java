/*
 * Carries a request id, written to and read from JSON under the key requestId; UDTMessage uses it
 * as the message tail.
 */
package com.xiaomi.udtparse.channel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Information of a UDT request with request Id.
 *
 */

public class UDTRequestInfo {
    private String requestId;

    public UDTRequestInfo () {

    }

    public UDTRequestInfo (String requestId) {
        this.requestId = requestId;
    }

    /**
     * Returns null if requestId is missing. An instance built with the no-argument constructor
     * serializes to an empty object, because the null value is not put, and so reads back as null.
     */
    public static UDTRequestInfo fromJson(JSONObject json) {
        try {
            String ri = json.getString("requestId");
            UDTRequestInfo info = new UDTRequestInfo(ri);
            return info;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public JSONObject toJson() {
        JSONObject jo = new JSONObject();
        try {
            jo.put("requestId", this.requestId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jo;
    }
}
