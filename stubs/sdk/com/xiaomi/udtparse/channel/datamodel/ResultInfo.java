/*
 * Stand-in for the UDT parser's error model (com.xiaomi.udtparse.channel.datamodel.ResultInfo): the
 * "ResultInfo" object of a refused call, {"code":n,"message":"..."}.
 */
package com.xiaomi.udtparse.channel.datamodel;

import org.json.JSONObject;

public class ResultInfo {

    private final int code;
    private final String message;

    public ResultInfo(JSONObject json) {
        this.code = json.optInt("code");
        this.message = json.optString("message");
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
