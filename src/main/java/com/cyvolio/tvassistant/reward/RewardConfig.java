/*
 * Static fields hold the reward settings that the reward dialogs read, and each instance is one
 * reward claim. request() sends a GetVipRequest for the current user and event code through
 * RequestDispatcher. RewardResponseCallback turns the answer into an OnGetRewardEvent that carries
 * this object's eventCode and fromType.
 */
package com.cyvolio.tvassistant.reward;

import android.app.Activity;

import com.cyvolio.tvassistant.common.RequestDispatcher;
import com.cyvolio.tvassistant.event.OnGetRewardEvent.ShareRewardFromType;
import com.cyvolio.tvassistant.login.LoginManager;
import com.cyvolio.tvassistant.protocol.GetVipRequest;

/**
 * 奖励活动：100 为首次登录奖励，200 为分享奖励。静态值是启动时从服务器取到的活动设置
 * (RewardSettingCallback)；request() 为当前用户领取一次奖励，结果以 OnGetRewardEvent 发出。
 */
public class RewardConfig {

	/** 登录奖励是否开启、奖励（数量加单位，如“1天”）和提示文字 */
	public static boolean loginRewardEnabled = false;
	public static String loginRewardNum = "";
	public static String loginRewardTips = "";

	/** 分享奖励是否开启、奖励和提示文字 */
	public static boolean shareRewardEnabled = false;
	public static String shareRewardNum = "";
	public static String shareRewardTips = "";

	final int eventCode;
	final ShareRewardFromType fromType;

	/**
	 * fromType stays null here, so the event posted for this claim carries a null source.
	 */
	public RewardConfig(Activity activity, int eventCode) {
		this(activity, eventCode, null);
	}

	public RewardConfig(Activity activity, int eventCode, ShareRewardFromType fromType) {
		this.eventCode = eventCode;
		this.fromType = fromType;
	}

	public void request() {
		LoginManager.UserInfo userInfo = LoginManager.getInstance().getUserInfo();
		// With no logged-in user the request still goes out, with user id 0.
		GetVipRequest request = new GetVipRequest(userInfo == null ? 0 : userInfo.getUserId(), eventCode);
		// The callback keeps this object so its eventCode and fromType can be copied into the
		// posted event.
		request.callback = new RewardResponseCallback(this);
		RequestDispatcher.getInstance().execute(request);
	}
}
