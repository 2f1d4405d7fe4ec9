package com.cyvolio.tvassistant.protocol;

import java.util.ArrayList;

public class GetAppListResponse
{
	public int                                         rtnCode;
	public int                                         totalCount;
	/**
	 * apps holds only the entries returned. totalCount is a separate field and is not derived from
	 * it.
	 */
	public ArrayList<GetAppListResponse$AppInfo>       apps;
}
