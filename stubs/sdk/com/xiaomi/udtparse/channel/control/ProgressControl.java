/*
 * Stand-in for the UDT parser's progress control (com.xiaomi.udtparse.channel.control.ProgressControl):
 * {"type":2,"progress":p,"total":t}, sent by the box while a call runs.
 */
package com.xiaomi.udtparse.channel.control;

import org.json.JSONException;
import org.json.JSONObject;

public class ProgressControl extends UDTControl {

    private int progress;
    private int total;

    public static ProgressControl fromJson(JSONObject json) {
        ProgressControl ctrl = new ProgressControl();
        ctrl.progress = json.optInt("progress");
        ctrl.total = json.optInt("total");
        return ctrl;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("type", 2);
            json.put("progress", progress);
            json.put("total", total);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public int getTotal() {
        return total;
    }

    public int getProgress() {
        return progress;
    }
}
