package com.cyvolio.tvassistant.core.httpdprotocol;

/**
 * Unpins an app that OpenAppRequest pinned ("取消置顶").
 */
public class StopAppRequest extends BoxRequest {

	public String packageName;

	@Override
	protected String getPath() {
		return "/App?action=favorite&favorite=0&packageName=" + encode(packageName);
	}
}
