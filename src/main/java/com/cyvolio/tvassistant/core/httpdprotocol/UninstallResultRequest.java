package com.cyvolio.tvassistant.core.httpdprotocol;

/**
 * Tells the box how an uninstall made over the shell ended.
 */
public class UninstallResultRequest extends BoxRequest {

	public String ip;
	public String packageName;
	public String appName;
	public boolean success;

	@Override
	protected String buildUrl() {
		return boxUrl(ip, port) + getPath();
	}

	@Override
	protected String getPath() {
		return "/App?action=uninstallresult&packageName=" + encode(packageName) + "&appName=" + encode(appName)
				+ "&success=" + success;
	}
}
