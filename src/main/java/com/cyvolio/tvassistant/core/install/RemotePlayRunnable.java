/*
 * Asks RendererManager whether the url can play on the given IP and player name, then shows a
 * toast either way. deviceName holds the player name passed in. The success toast uses the
 * application context and the failure toast the manager's activity.
 */
package com.cyvolio.tvassistant.core.install;

import com.cyvolio.tvassistant.TvAssistantAplication;
import com.cyvolio.tvassistant.common.utils.ToastUtil;
import com.cyvolio.tvassistant.dmc.renderer.RendererManager;

class RemotePlayRunnable implements Runnable {
	
	final PlayManager manager;
	final String deviceIp;
	final String deviceName;
	final String url;
	
	RemotePlayRunnable(PlayManager manager, String ip, String playName, String playUrl) {
		this.manager = manager;
		this.deviceIp = ip;
		this.deviceName = playName;
		this.url = playUrl;
	}

	@Override
	public void run() {
		if (RendererManager.canPlayOn(deviceIp, deviceName, url)) {
			ToastUtil.show(TvAssistantAplication.getInstance(), "正在在"+deviceName+"上播放视频");
		}else {
			ToastUtil.show(manager.activity, "无法播放此视频");
		}
	}

}
