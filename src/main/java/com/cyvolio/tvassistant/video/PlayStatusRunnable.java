/*
 * Turns the answer to a play request into user feedback. Only what == 0 with a PlayVideoResponse
 * is handled. Return code 0 shows a toast, reports a statistics event and opens
 * ControllerActivity, while -2 and -3 show a version-too-low or file-missing message.
 */
package com.cyvolio.tvassistant.video;

import com.cyvolio.downloadprovider.androidutil.NetworkChecker;
import com.cyvolio.tvassistant.R;
import com.cyvolio.tvassistant.common.utils.ToastUtil;
import com.cyvolio.tvassistant.controller.ControllerActivity;
import com.cyvolio.tvassistant.core.httpdprotocol.PlayVideoResponse;
import com.cyvolio.tvassistant.stat.StatEvents;

class PlayStatusRunnable implements Runnable {

	final PlayCallback owner;
	final int what;
	final Object obj;

	PlayStatusRunnable(PlayCallback owner, int what, Object obj) {
		this.owner = owner;
		this.what = what;
		this.obj = obj;
	}

	@Override
	public void run() {
		boolean isPlaySuccess = false;
		String errorMsg = "";
		// Any other what value, or an obj that is not a PlayVideoResponse, produces no feedback at
		// all.
		if (what == 0 && obj != null
				&& obj instanceof PlayVideoResponse) {
			switch (((PlayVideoResponse) obj).returnCode) {
			case 0:// 遥控播放视频成功
				isPlaySuccess = true;
				ToastUtil.show(owner.controller.activity,
						"即将在电视上进行播放影片");
				StatEvents
						.reportRecommendPlay(owner.controller.activity10);
				// Keeps an already running ControllerActivity from being started again.
				if (!NetworkChecker.isActivityRunning(
						owner.controller.activity10,
						ControllerActivity.class)) {
					ControllerActivity
							.start(owner.controller.activity10);
				}
				break;
			case -2:// 播放器版本过低
				errorMsg = owner.controller.activity
						.getString(R.string.xl_player_verion_low);
				break;
			case -3:// 播放文件不存在
				errorMsg = owner.controller.activity
						.getString(R.string.fail_path_not_exist);
				break;
			default:
				break;
			}
			// Every non-zero code reaches this toast; codes other than -2 and -3 leave errorMsg as
			// the empty string.
			if (!isPlaySuccess) {
				ToastUtil.show(owner.controller.activity, errorMsg);
			}
		}
	}

}
