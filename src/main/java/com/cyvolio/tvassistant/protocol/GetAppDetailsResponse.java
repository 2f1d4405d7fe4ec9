/*
 * App detail response: a return code plus one record that extends the list-level AppInfo with
 * screenshot URLs and an update log.
 */
package com.cyvolio.tvassistant.protocol;

public class GetAppDetailsResponse
{
	public int                                      rtnCode;
	public GetAppDetailsResponse.AppDetailsInfo    appDetails;

	public static class AppDetailsInfo extends GetAppListResponse.AppInfo
	{
		public String[] screenShot;//截图图片的URL地址
		public String   upgradeMsg;//更新日志
	}
}
