/*
 * Starts and stops the shared YunboManager; initYunbo passes the user's id, session and VIP level,
 * plus fixed platform and product fields, to init.
 */
package com.cyvolio.tvassistant.lixian;

import com.cyvolio.common.yunbo.XLYB_INITDATA;
import com.cyvolio.common.yunbo.YunboManager;
import com.cyvolio.tvassistant.TvAssistantAplication;
import com.cyvolio.tvassistant.login.LoginManager;

public class YunboHelper {
	public static void stopYunbo() {
		YunboManager.getInstance().uninit();
	}

	public static void initYunbo(LoginManager.UserInfo info) {
		// info must be non-null; platform 0 and the product fields are constants, the same for
		// every user.
		XLYB_INITDATA initData = new XLYB_INITDATA();
		initData.userId = info.getUserId();
		initData.userSessionId = info.getUserSessionId();
		initData.userVipLevel = info.getUserVipLevel();
		initData.platform = 0;
		initData.productName = "xl_tvassistant";
		initData.productVer = "1.0";
		YunboManager.getInstance().init(TvAssistantAplication.getInstance(), initData);
	}
}
