package com.cyvolio.tvassistant.core.httpdprotocol;

/**
 * Tells the box how an install made over the shell ended.
 */
public class InstallCompleteRequest extends BoxRequest {

	public String packageName;
	public String appName;
	public boolean success;

	@Override
	protected String getPath() {
		return "/App?action=installcomplete&packageName=" + encode(packageName) + "&appName=" + encode(appName)
				+ "&success=" + success;
	}
}
