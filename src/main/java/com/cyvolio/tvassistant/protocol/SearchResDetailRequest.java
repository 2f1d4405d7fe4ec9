/*
 * Fetches details for one resource id from a service outside API_BASE_URL and decodes the reply
 * into SearchResDetailResponse with Gson.
 */
package com.cyvolio.tvassistant.protocol;

import com.google.gson.Gson;
import com.plugin.common.utils.LogUtil;

public class SearchResDetailRequest extends ApiRequest {
    private String resourceId;
    public SearchResDetailRequest(String resourceId) {
        this.resourceId = resourceId;
    }

    /**
     * The raw reply is logged first; any parse failure is logged and gives a null result.
     */
    @Override
    protected Object parseResponse(String response) {
	    LogUtil.debug(response);
        Object ret = null;
        try {
            Gson gson = new Gson();
            ret = gson.fromJson(response, SearchResDetailResponse.class);
        } catch (Exception e) {
	        LogUtil.debug("yunbo resource search server has down");
        }

        return ret;
    }

    @Override
    protected String buildUrl() {

		StringBuilder url = new StringBuilder();
        url.append("http://cloud-media.example/cloudPlay?XL_LocationProtocol=1.1&");
        url.append("Command_id=search_detail_req&");
        // The id is appended unencoded as the last query parameter.
        url.append("resource_id=" + resourceId);
        return url.toString();
    }
}
