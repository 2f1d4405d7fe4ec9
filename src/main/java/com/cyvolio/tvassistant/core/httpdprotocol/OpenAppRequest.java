package com.cyvolio.tvassistant.core.httpdprotocol;

/**
 * Pins an app to the top of the box's app list ("设为置顶"); StopAppRequest unpins it.
 */
public class OpenAppRequest extends BoxRequest {

	public String appName;
	public String packageName;

	@Override
	protected String getPath() {
		return "/App?action=favorite&favorite=1&packageName=" + encode(packageName) + "&appName=" + encode(appName);
	}
}
