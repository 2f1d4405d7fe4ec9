/*
 * Plain holder for client update details, carried inside InfoResponse.
 */
package com.cyvolio.tvassistant.protocol;

public class AppUpdateInfo {

	public String clientVersion;
	public String updateContent;
	public int delayDays;
	public boolean hasUpdate;
	public String downloadUrl;
	public boolean forceUpdate;
	public boolean enabled;
	public String uploadTime;
}
