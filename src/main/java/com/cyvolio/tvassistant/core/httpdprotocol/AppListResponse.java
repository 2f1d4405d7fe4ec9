/*
 * Filled by AppListRequest.parseResponse; message is null when the box sent none.
 */
package com.cyvolio.tvassistant.core.httpdprotocol;

import com.cyvolio.tvassistant.core.AppInfo;

import java.util.List;

public class AppListResponse {
	public long syncTime;
	public List<AppInfo> apps;
	public String message;
}
