/*
 * Requests a filtered page of videos and decodes the reply into GetCategoryVideoListResponse with
 * Gson. The filters are public fields set after construction.
 */
package com.cyvolio.tvassistant.protocol;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.net.URLEncoder;

public class VideoListRequest extends ApiRequest {
    private int videoType;
    private int pageNo;
    private int pageSize;
    /**
     * genres, area, year and orderBy are optional, and each is added to the URL only when
     * non-null.
     */
    public String genres;
    public String area;
    public String year;
    public String orderBy;
    public VideoListRequest(int videoType, int pageNo, int pageSize) {
        this.videoType = videoType;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }

    @Override
    protected Object parseResponse(String response) {
        Object ret = null;
        // An empty or null reply yields null without parsing, and a JSON parse error also yields
        // null.
        if(!TextUtils.isEmpty(response)) {
            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            try {
                ret = gson.fromJson(response, GetCategoryVideoListResponse.class);
            } catch (JsonParseException e) {
                ret = null;
            }
        }
        return ret;
    }

    @Override
    protected String buildUrl() {
        StringBuilder url = new StringBuilder();
        url.append("http://tv-api.example/video.cgi?cmd_type=videoSelect");
        // Example: videoType 1, pageNo 2 and pageSize 20 with no filters give
        // "...&videoType=1&pageNo=2&pageSize=20".
        url.append("&videoType=" + videoType + "&pageNo=" + pageNo + "&pageSize=" + pageSize);
        url.append(genres == null ? "" : "&genres=" + URLEncoder.encode(genres));
        url.append(area == null ? "" : "&area=" + URLEncoder.encode(area));
        url.append(year == null ? "" : "&year=" + URLEncoder.encode(year));
        // orderBy is sent as videoOrderBy and, unlike the other filters, is not URL-encoded.
        url.append(orderBy == null ? "" : "&videoOrderBy=" + orderBy);

        return url.toString();
    }
}
