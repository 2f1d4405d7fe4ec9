/*
 * Fetches the recommended video list from a fixed URL and decodes it into GetMovieListResponse
 * with Gson.
 */
package com.cyvolio.tvassistant.protocol;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

public class VideoRecommendRequest extends ApiRequest {

    @Override
    protected Object parseResponse(String response) {
        Object ret = null;
        // An empty or null reply, or one Gson cannot parse, gives null.
        if(!TextUtils.isEmpty(response)) {
            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            try {
                ret = gson.fromJson(response, GetMovieListResponse.class);
            } catch (JsonParseException e) {
                ret = null;
            }
        }
        return ret;
    }

    @Override
    protected String buildUrl() {
        return "http://tv-api.example/video.cgi?cmd_type=videoRecommand";
    }
}
