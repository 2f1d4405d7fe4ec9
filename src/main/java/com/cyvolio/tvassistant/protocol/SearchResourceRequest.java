/*
 * Searches resources by keyword on a service outside API_BASE_URL, paging by since and count, and
 * decodes the reply into SearchResourceResponse with Gson.
 */
package com.cyvolio.tvassistant.protocol;

import com.google.gson.Gson;
import com.plugin.common.utils.LogUtil;
import com.cyvolio.tvassistant.setting.SettingsManager;

public class SearchResourceRequest extends ApiRequest {
    private String keyword;
    private int since;
    private int count;
    public SearchResourceRequest(String keyword, int since, int count) {
        this.keyword = keyword;
        this.since = since;
        this.count = count;
    }

    /**
     * Logs the raw reply; any decode failure is logged and returns null.
     */
    @Override
    protected Object parseResponse(String response) {
	    LogUtil.debug(response);
        Object ret = null;
        try {
            Gson gson = new Gson();
            ret = gson.fromJson(response, SearchResourceResponse.class);
        } catch (Exception e) {
	        LogUtil.debug("yunbo resource search server has down");
        }

        return ret;
    }

    @Override
    protected String buildUrl() {

        StringBuilder url = new StringBuilder();
        // A reward step of 1 picks the URL without inner_visitor=1; any other step adds it.
        if (SettingsManager.getInstance().getRewardStep() == 1){
            url.append("http://cloud-media.example/search_resource?XL_LocationProtocol=1.1&");
        }else {
            url.append("http://cloud-media.example/search_resource?XL_LocationProtocol=1.1&inner_visitor=1&");
        }
        // keyword goes in unencoded, then since and count follow as given, with count last and no
        // trailing ampersand.
        url.append("keyword=" + keyword + "&");
        url.append("since=" + since + "&");
        url.append("count=" + count + "");
        return url.toString();
    }
}
