/*
 * Handles the reply to the play request sent by PlayManager.playLixianVideo. A zero result with
 * response status 0 posts ShowControllerRunnable to the main looper. That runnable carries the
 * device connected at that moment, and ShowControllerRunnable compares it with the device the
 * request went to. Any other result or status shows the cannot-play toast.
 */
package com.cyvolio.tvassistant.core.install;

import android.os.Handler;
import android.os.Looper;

import com.cyvolio.tvassistant.common.utils.ToastUtil;
import com.cyvolio.tvassistant.core.Device;
import com.cyvolio.tvassistant.core.DeviceConnectManager;
import com.cyvolio.tvassistant.lixian.PlayResponse;
import com.cyvolio.tvassistant.protocol.ResponseCallback;

class PlayCheckCallback implements ResponseCallback {

	final PlayManager manager;
	final Device device;
	
	PlayCheckCallback(PlayManager manager, Device device) {
		this.manager = manager;
		this.device = device;
	}
	
	@Override
	public void onResult(int result, Object response) {
		PlayResponse resp = (PlayResponse) response;
		if (result == 0 && resp.status == 0) {
		}
		
		if (result == 0) {
			if (resp.status == 0) {
				Device current = DeviceConnectManager.getInstance().getCurrentDevice();
				new Handler(Looper.getMainLooper()).post(new ShowControllerRunnable(this, current));
			}else {
				ToastUtil.show(manager.activity, "无法播放此视频");
			}
		}else {
			ToastUtil.show(manager.activity, "无法播放此视频");
		}
		
	}

}
