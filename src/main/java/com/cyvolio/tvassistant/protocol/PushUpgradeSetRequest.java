/*
 * Builds the push-upgrade settings URL and turns the JSON reply into a PushUpgradeSetResponse. It
 * returns null when rtnCode is nonzero, or when any expected field is missing or has the wrong
 * type.
 */
package com.cyvolio.tvassistant.protocol;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PushUpgradeSetRequest extends ApiRequest {

    @Override
    protected Object parseResponse(final String content) {
        PushUpgradeSetResponse response = null;
        try {
            response = new PushUpgradeSetResponse();
            final JSONObject jObj = new JSONObject(content);
            response.rtnCode = jObj.getInt("rtnCode");

            // Only a zero rtnCode carries a data block worth reading.
            if (response.rtnCode == 0) {
                final JSONObject dataJSON = jObj.getJSONObject("data");
                PushUpgradeSetData data = new PushUpgradeSetData();
                data.pushSet = dataJSON.getString("pushSet");
                data.pushDays = dataJSON.getInt("pushDays");

                // Each entry in pushTime overwrites the start and end hours, so only the last
                // entry's values are kept. An empty array leaves both hours at 0.
                final JSONArray array = dataJSON.getJSONArray("pushTime");
                if (array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        final JSONObject appJobj = (JSONObject) array.get(i);
                        data.pushStartTime = appJobj.getInt("pushStartTime");
                        data.pushEndTime = appJobj.getInt("pushEndTime");
                    }
                }

                data.intervalTime = dataJSON.getInt("intervalTime");
                response.data = data;
            } else {
                // A nonzero rtnCode is dropped, so callers see the same null as after a parse
                // error.
                response = null;
            }
        } catch (final JSONException e) {
            response = null;
            e.printStackTrace();
        }
        return response;
    }

    @Override
    protected String buildUrl() {
        // The request adds no parameters of its own beyond what buildCommonParams supplies for an
        // empty string.
        return AppConfig.API_BASE_URL + "pushUpgradeSet" + buildCommonParams("");
    }
}
