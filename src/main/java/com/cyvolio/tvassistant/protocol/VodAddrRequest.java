/*
 * Asks a host on port 8002 for the absolute path of a task and reads rtn and path into
 * GetVodAddrRespone.
 */
package com.cyvolio.tvassistant.protocol;

import org.json.JSONException;
import org.json.JSONObject;

public class VodAddrRequest extends ApiRequest{

	private String host;
	private long taskId;
	public VodAddrRequest(String host,long taskId){
		this.host = host;
		this.taskId = taskId;
		
	}
	@Override
	protected Object parseResponse(String json) {
		GetVodAddrRespone response = null;
		try {
			JSONObject jObj = new JSONObject(json);
			response = new GetVodAddrRespone();
			// optInt and optString give 0 and an empty string for absent keys, so response stays
			// null only when the body is not a JSON object, reported as code 2.
			response.rtn = jObj.optInt("rtn");
			response.path = jObj.optString("path");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}

	@Override
	protected String buildUrl() {
		StringBuilder sb = new StringBuilder();
		sb.append("http://").append(host).append(":").append("8002").append("/get_task_abs_path?");
		sb.append("taskid=").append(taskId).append("&v=2");
		return sb.toString();
	}

}
