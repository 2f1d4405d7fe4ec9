/*
 * Holds a cached snapshot of one user's offline space and tasks and converts it to and from JSON
 * with org.json and Gson. Each task is stored as an object with an isBt flag and a Gson string,
 * and on the way back the flag chooses XLLixianBtTask or XLLixianTask. toString returns the JSON
 * form, which is how the snapshot is written to the response cache.
 */
package com.cyvolio.tvassistant.lixian;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.cyvolio.common.lixian.XLLixianBtTask;
import com.cyvolio.common.lixian.XLLixianTask;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LixianSpaceInfo {
    public long availableSpace;
    public long userId;
    public List<XLLixianTask> taskList;
    public long totalSpace;

    /**
     * Returns null when the flag or the task string is missing or of the wrong type; a new Gson is
     * built on every call.
     */
    public static XLLixianTask taskFromJson(JSONObject jsonObj) {
        XLLixianTask task = null;
        try {
            Gson mGson = new GsonBuilder().disableHtmlEscaping().create();
            boolean isBt = jsonObj.getBoolean("isBt");
            if (isBt) {
                task = mGson.fromJson(jsonObj.getString("task"), XLLixianBtTask.class);
            } else {
                task = mGson.fromJson(jsonObj.getString("task"), XLLixianTask.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return task;
    }

    /**
     * Returns null if the text is not JSON or lacks userid, availbleSpace, totalSpace or taskList.
     * Single tasks that fail to parse are skipped, so the list can be shorter than the stored
     * array.
     */
    public static LixianSpaceInfo spaceFromJson(String jsonStr) {
        LixianSpaceInfo result = null;
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            result = new LixianSpaceInfo();
            result.userId = jsonObj.getLong("userid");
            // This key's spelling must stay identical to the one spaceToJson writes.
            result.availableSpace = jsonObj.getLong("availbleSpace");
            result.totalSpace = jsonObj.getLong("totalSpace");
            result.taskList = new ArrayList<XLLixianTask>();
            JSONArray jsonArr = jsonObj.getJSONArray("taskList");
            if (jsonArr != null && jsonArr.length() > 0) {
                for (int i = 0; i < jsonArr.length(); i++) {
                    XLLixianTask task = taskFromJson(jsonArr.getJSONObject(i));
                    if (task != null) {
                        result.taskList.add(task);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    /**
     * A null or empty taskList becomes an empty array, so spaceFromJson finds the key; tasks whose
     * conversion fails are left out. Returns null if a put fails.
     */
    public static String spaceToJson(LixianSpaceInfo info) {
        String result = null;
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("userid", info.userId);
            jsonObj.put("availbleSpace", info.availableSpace);
            jsonObj.put("totalSpace", info.totalSpace);
            JSONArray jsonArr = new JSONArray();
            if (info.taskList != null && info.taskList.size() > 0) {
                Iterator<XLLixianTask> iterator = info.taskList.iterator();
                while (iterator.hasNext()) {
                    XLLixianTask task = iterator.next();
                    JSONObject jsonObj2 = taskToJson(task);
                    if (jsonObj2 != null) {
                        jsonArr.put(jsonObj2);
                    }
                }
            }
            jsonObj.put("taskList", jsonArr);
            result = jsonObj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * isBtTask picks both the flag and the class that Gson serializes with, which keeps the two in
     * step for taskFromJson.
     */
    public static JSONObject taskToJson(XLLixianTask task) {
        JSONObject result = new JSONObject();
        Gson mGson = new GsonBuilder().disableHtmlEscaping().create();
        try {
            if (task.isBtTask()) {
                result.put("isBt", true);
                result.put("task", mGson.toJson(task, XLLixianBtTask.class));
            } else {
                result.put("isBt", false);
                result.put("task", mGson.toJson(task, XLLixianTask.class));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    @Override
    public String toString() {
        return spaceToJson(this);
    }

}
