/*
 * Initializes the shared LixianManager with the logged-in user's details packed into a TaskParams;
 * returns early when nobody is logged in.
 */
package com.cyvolio.tvassistant.lixian;

import com.cyvolio.common.lixian.LixianManager;
import com.cyvolio.common.lixian.TaskParams;
import com.cyvolio.tvassistant.TvAssistantAplication;
import com.cyvolio.tvassistant.login.LoginManager;

public class LixianAccountHelper {
	public static void syncUserInfo() {
		LoginManager.UserInfo info = LoginManager.getInstance().getUserInfo();
		if (info == null) {
			return;
		}
		// The user fields travel in TaskParams fields of other names: the id in size, the name in
		// password, the session id in remark, the VIP level in priority and the jump key in title.
		TaskParams params = new TaskParams();
		params.size = info.getUserId();
		params.password = info.getUserName();
		params.remark = info.getUserSessionId();
		params.priority = info.getUserVipLevel();
		params.title = info.getUserJumpKey();
		LixianManager manager = LixianManager.getInstance();
		manager.init(TvAssistantAplication.getInstance(), params);
	}
}
