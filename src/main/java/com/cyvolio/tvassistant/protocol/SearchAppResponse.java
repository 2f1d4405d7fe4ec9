package com.cyvolio.tvassistant.protocol;

import com.cyvolio.tvassistant.protocol.GetAppListResponse.AppInfo;

import java.util.ArrayList;

/**
 * Search reply code, matching apps and the total page count.
 */
public class SearchAppResponse {

	public int returnCode;  
	public ArrayList<AppInfo> apps;
	public int totalPages;
}
