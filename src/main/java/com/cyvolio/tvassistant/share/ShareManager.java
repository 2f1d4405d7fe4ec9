/*
 * Builds a UMSocialService set up for sharing. initSocialService gets the service and removes
 * several platforms, then the private setters add QR-code share text and an image, plus WeChat
 * friend and Moments content. buildDefaultShare shares the app itself; buildBookShare shares an
 * article from ShareParams with its image and appId. The setters use shareService, so they work
 * only after initSocialService, which each build call runs first, replacing any service built
 * earlier.
 */
package com.cyvolio.tvassistant.share;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.CircleShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.WeiXinShareContent;

public class ShareManager
{
	private Context context = null;
	private UMSocialService shareService;
	private String appName;

	public ShareManager(Context context)
	{
		this.context = context;
		// Read once; it fills every formatted share string.
		appName = context.getString(ShareResIds.app_name);
	}

	/** 设置二维码分享 */
	private void setQrShareContent(String shareContent)
	{
		shareService.setShareContent(shareContent);
		// The image source is the string stored under umeng_share_two_dimensioncode.
		shareService.setShareMedia(new UMImage(context,
				context.getString(ShareResIds.umeng_share_two_dimensioncode)));
	}

	/** 设置微信分享媒体 */
	@SuppressWarnings("deprecation")
	private void setWeixinShareMedia(String title, String content,
			String detailUrl, UMImage shareImage)
	{
		String appID = "YOUR_WEIXIN_APP_ID";
		shareService.getConfig().supportWXPlatform(context, appID, detailUrl);
		// 设置微信好友分享内容
		WeiXinShareContent weixinContent = new WeiXinShareContent(shareImage);
		weixinContent.setTitle(title);
		weixinContent.setShareContent(content);
		shareService.setShareMedia(weixinContent);
	}

	/** 初始化分享组件 */
	private void initSocialService()
	{
		shareService = UMServiceFactory.getUMSocialService("com.umeng.share",
				RequestType.SOCIAL);
		// Removes Renren, Douban, Qzone, QQ, email and Tencent from the share choices.
		shareService.getConfig().removePlatform(SHARE_MEDIA.RENREN,
				SHARE_MEDIA.DOUBAN, SHARE_MEDIA.QZONE, SHARE_MEDIA.QQ,SHARE_MEDIA.EMAIL,SHARE_MEDIA.TENCENT);
	}

	/** 设置微信朋友圈分享 */
	private void setWeixinCircleShareMedia(String title, String content,
			String detailUrl, UMImage shareImage)
	{
		String appID = "YOUR_WEIXIN_APP_ID";
		// 分享到朋友圈
		shareService.getConfig().supportWXCirclePlatform(context, appID,detailUrl);
		// 设置微信朋友圈分享内容
		CircleShareContent weixinContent = new CircleShareContent(shareImage);
		weixinContent.setTitle(title);
		weixinContent.setShareContent(content);
		shareService.setShareMedia(weixinContent);
	}

	public UMSocialService buildDefaultShare()
	{
		initSocialService();

		// 设置二维码分享
		String shareContent = String
				.format(context
						.getString(ShareResIds.umeng_share_weixin_title_main),
						appName, appName);
		setQrShareContent(shareContent);
		String title = String
				.format(context
						.getString(ShareResIds.umeng_share_weixin_title_share_app),
						appName);
		shareContent = context
				.getString(ShareResIds.umeng_share_weixin_content);
		// type=weixin is appended to the detail link; buildBookShare also appends the appId.
		String url = context
				.getString(ShareResIds.umeng_share_weixin_detail_url)
				+ "&type=weixin";
		// Both WeChat targets share the launcher icon in the default share.
		UMImage shareImage = new UMImage(context,
				DrawableResources.ic_launcher);
		setWeixinShareMedia(title, shareContent, url, shareImage);
		setWeixinCircleShareMedia(title, shareContent, url, shareImage);
		return shareService;
	}

	public UMSocialService buildBookShare(ShareParams shareParams)
	{
		/** 分享内容 */
		String articleTitle = shareParams.getTitle();
		String pic = shareParams.getImageUrl();
		String appId = shareParams.getAppId();

		initSocialService();

		String shareContent = context
				.getString(ShareResIds.umeng_share_leftBookSign)
				+ articleTitle
				+ context.getString(ShareResIds.umeng_share_rightBookSign)
				+ String.format(
						context.getString(ShareResIds.umeng_share_showMessage),
						appName, appName);
		setQrShareContent(shareContent);

		// 微信／朋友圈分享
		String title = String
				.format(context
						.getString(ShareResIds.umeng_share_weixin_title),
						appName).replace("title", articleTitle);
		shareContent = context
				.getString(ShareResIds.umeng_share_weixin_content);
		String url = context
				.getString(ShareResIds.umeng_share_weixin_detail_url)
				+ "&type=weixin" + "&appId=" + appId;
		// The image comes from the URL given in ShareParams.
		UMImage shareImage = new UMImage(context, pic);
		setWeixinShareMedia(title, shareContent, url, shareImage);
		setWeixinCircleShareMedia(title, shareContent, url, shareImage);

		return shareService;
	}
}
