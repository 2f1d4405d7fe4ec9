/*
 * Turns the box activation result that comes with a login into a toast shown through the
 * application context, so it appears even if no screen is open. A zero resultCode also posts
 * DeviceListDataChangedEvent so that device lists reload.
 */
package com.cyvolio.tvassistant.login;

import com.cyvolio.common.remotecontrol.BindTarget;
import com.cyvolio.common.remotecontrol.RemoteCallback;
import com.cyvolio.tvassistant.TvAssistantAplication;
import com.cyvolio.tvassistant.bind.BindErrorHelper;
import com.cyvolio.tvassistant.common.utils.ToastUtil;
import com.cyvolio.tvassistant.event.DeviceListDataChangedEvent;

import de.greenrobot.event.EventBus;

/**
 * 登录时携带的盒子激活结果
 */
class RemoteControlCallbackImpl extends RemoteCallback {
	final LoginManager manager;

	RemoteControlCallbackImpl(LoginManager manager) {
		this.manager = manager;
	}

	@Override
	public boolean onResult(int resultCode, BindTarget target, String pid, int result, Object data) {
		String msg;
		// Zero means success. Any other code is turned into its error text by BindErrorHelper, and
		// no event is posted.
		if (resultCode == 0) {
			msg = "绑定成功";
			if (target != null) {
				msg += BindErrorHelper.describeHandsel(target);
			}
			EventBus.getDefault().post(new DeviceListDataChangedEvent());
		} else {
			msg = BindErrorHelper.getErrorMessage(resultCode);
		}
		ToastUtil.show(TvAssistantAplication.getInstance(), msg);
		return true;
	}
}
