/*
 * Value holder whose three fields are set once in the constructor and only read back through
 * getters; nothing checks them for null.
 */
package com.cyvolio.tvassistant.share;

/**
 * 分享一个应用时的参数：应用 id、图片地址和标题。
 */
public class ShareParams
{
	private String appId;
	private String imageUrl;
	private String title;

	public ShareParams(String appId, String imageUrl, String title)
	{
		this.appId = appId;
		this.imageUrl = imageUrl;
		this.title = title;
	}

	public String getAppId()
	{
		return appId;
	}

	public String getImageUrl()
	{
		return imageUrl;
	}

	public String getTitle()
	{
		return title;
	}
}
