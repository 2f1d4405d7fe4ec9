/*
 * Receives the WeChat SDK's reply after a share. onCreate creates and registers the API object,
 * then passes the launching intent to handleIntent, which reports back through onResp with this
 * activity as handler. onResp maps the error code to a toast message and, on success, either
 * records the share flag or may request a reward. It then finishes the activity.
 */
package com.cyvolio.tvassistant.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.cyvolio.tvassistant.R;
import com.cyvolio.tvassistant.event.OnGetRewardEvent;
import com.cyvolio.tvassistant.login.LoginManager;
import com.cyvolio.tvassistant.login.LoginManager.UserInfo;
import com.cyvolio.tvassistant.setting.SettingsManager;
import com.cyvolio.tvassistant.reward.RewardConfig;

import java.text.SimpleDateFormat;
import java.util.Date;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler{
	
	private IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The same app id string is used to create and to register the API object.
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
		api.registerApp("YOUR_WECHAT_APP_ID");

		api.handleIntent(getIntent(), this);
	}

	/**
	 * Incoming requests are ignored; only responses are handled.
	 */
	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		int result = 0;
		
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			result = R.string.errcode_success;
			// A share started from the home control-TV entry only sets the clicked-shared flag;
			// shares from other sources go through the VIP check.
			if((SettingsManager.lastShareRewardFromType == OnGetRewardEvent.ShareRewardFromType.ShareRewardFromType_home_controltv))
			{
				SettingsManager.getInstance().setClickedShared(1);
			}
			else
			{
				promptVipIfExpired();
			}
		
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			result = R.string.errcode_cancel;
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			result = R.string.errcode_deny;
			break;
		default:
			result = R.string.errcode_unknown;
			break;
		}
		// Every branch of the switch assigns result, so the toast always has a message id.
		Toast.makeText(this, result, Toast.LENGTH_LONG).show();
		
		this.finish();
		
	}

	/**
	 * Passes 200 to a RewardConfig request when the logged-in user is not a VIP, or is an exp VIP
	 * whose expiry date is today or earlier; with no user it does nothing.
	 */
	private void promptVipIfExpired()
	{
		UserInfo userInfo = LoginManager.getInstance().getUserInfo();
		if(userInfo==null)
		{
			return;
		}
		Date currentTime = new Date();
		// Dates are compared as yyyyMMdd integers, whose fixed-width year, month and day digits
		// sort numerically in calendar order; getExpireDate must parse as such an integer.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
		String currentDate = formatter.format(currentTime);
		int currentDateInt = Integer.parseInt(currentDate);
		
		// The check uses <=, so an expiry dated today already counts as expired.
		if(userInfo.getIsVip()==0||(userInfo.isExpVip()&&Integer.parseInt(userInfo.getExpireDate())<=currentDateInt) )
		{
			RewardConfig rewardConfig = new RewardConfig(this, 200,
					SettingsManager.lastShareRewardFromType);
			rewardConfig.request();
		}
		
	}
}
