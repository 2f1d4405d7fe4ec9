/*
 * Handles the upgrade response on the checker's handler thread. It always dismisses the loading
 * indicator first. A successful response that carries info opens the upgrade dialog, subject to a
 * first-launch delay for silent checks. In every other case only a non-silent check shows a "no
 * upgrade" toast.
 */
package com.cyvolio.tvassistant.upgrade;

import com.plugin.common.utils.LogUtil;
import com.cyvolio.downloadprovider.util.DateUtil;
import com.cyvolio.tvassistant.R;
import com.cyvolio.tvassistant.common.utils.ToastUtil;
import com.cyvolio.tvassistant.protocol.InfoResponse;
import com.cyvolio.tvassistant.setting.SettingsManager;
import com.cyvolio.tvassistant.ui.LoadingManager;

class UpgradeResponseRunnable implements Runnable {

	final UpgradeResponseAdapter owner;

	final int what;

	final Object response;

	UpgradeResponseRunnable(UpgradeResponseAdapter owner, int what, Object response) {
		this.owner = owner;
		this.what = what;
		this.response = response;
	}

	@Override
	public void run() {
		LoadingManager.dismissLoading();

		// what is the request status; 0 means success, and only then is response cast to
		// InfoResponse.
		if (what == 0) {
			// 正确返回结果
			InfoResponse res = (InfoResponse) response;
			if (res.returnCode == 0) {
				if (res.info != null) {

					// 如果是自动更新，则根据配置信息判断是否显示更新提示
					if (owner.upgrader.isSilent) {
						// 距首次打开应用需经过的天数
						int passDays = res.info.delayDays;
						// 第一次打开应用的时间
						long firstOpenTime = SettingsManager.getInstance()
								.getFirstOpenAppTime();
						// 配置时间为0，则立即执行
						if (passDays != 0
								&& !DateUtil.isDaysPassed(firstOpenTime,
										passDays)) {
							LogUtil
									.log("AutoUpgrade.class",
											"upgrade pause,time is not passed by setting days from first launch");
							// For example, with delayDays 7 a silent check stops here until
							// DateUtil.isDaysPassed reports 7 days since the first open; manual
							// checks skip this test.
							return;
						}
					}

					String clientVersion = res.info.clientVersion;
					String uploadTime = res.info.uploadTime;
					String updateContent = res.info.updateContent;
					String downloadUrl = res.info.downloadUrl;
					boolean isForceUpdate = res.info.forceUpdate;
					// forceUpdate is passed as finishOnClick, so cancelling a forced upgrade
					// closes the activity.
					owner.upgrader.showUpgradeDialog(owner.upgrader.buildUpgradeMessage(uploadTime, updateContent, clientVersion, isForceUpdate), downloadUrl, isForceUpdate);
				} else if (!owner.upgrader.isSilent) {
					ToastUtil.show(owner.upgrader.activity, R.string.noUpgradeVersion);
				}
			} else if (!owner.upgrader.isSilent) {
				ToastUtil.show(owner.upgrader.activity, R.string.noUpgradeVersion);
			}
		} else if (!owner.upgrader.isSilent) {
			ToastUtil.show(owner.upgrader.activity, R.string.noUpgradeVersion);
		}
	}

}
