/*
 * Asks a host on a caller-given port for its getsysinfo status and maps the positional JSON array
 * into RemoteSysInfo.
 */
package com.cyvolio.tvassistant.protocol;

import org.json.JSONArray;
import org.json.JSONException;

public class SysInfoRequest extends ApiRequest{

	private String host;
	private int port;
	public SysInfoRequest(String host,int port){
		this.host = host;
		this.port = port;
	}
	@Override
	protected Object parseResponse(String json) {
		RemoteSysInfo info = new RemoteSysInfo();
		try {
			JSONArray array = new JSONArray(json);
			if(array!=null ){
				// Values are read by position: entries 0 to 8 only with at least nine items,
				// entries 9 and 10 only with eleven, so a ten-item array leaves index 9 unread.
				if(array.length()>=9){
					info.result = array.optInt(0);
					info.isNetOk = array.optInt(1);
					info.isLicenseOk = array.optInt(2);
					info.isBindOk = array.optInt(3);
					info.bindActiveKey = array.optString(4);
					info.isDiskOk = array.optInt(5);
					info.version = array.optString(6);
					info.userName = array.optString(7);
					info.isEverBind = array.optInt(8);
				}
				if(array.length()>=11){
					info.userId = array.optInt(9);
					info.vipLevel = array.optInt(10);
				}
			}
		} catch (JSONException e) {
			// A parse failure still returns the empty RemoteSysInfo, so run never reports code 2
			// for this request.
			e.printStackTrace();
		}
		return info;
	}

	@Override
	protected String buildUrl() {
		StringBuilder sb = new StringBuilder();
		sb.append("http://").append(host).append(":").append(port).append("/getsysinfo");
		return sb.toString();
	}

}
