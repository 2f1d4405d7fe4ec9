package com.cyvolio.tvassistant.core.install;

import com.cyvolio.tvassistant.core.AppTask;
import com.cyvolio.tvassistant.core.Device;
import com.cyvolio.tvassistant.core.DeviceConnectManager;

// 播放器安装完成后，发送播放命令到电视
class PlayerInstallListener implements AppInstallerListener {

	final PlayManager manager;
	
	PlayerInstallListener(PlayManager manager) {
		this.manager = manager;
		
	}
	
	/**
	 * Every event for the player package clears installing and sends the play command; eventType
	 * is not checked. A current device must be non-null. The video page casts without a task, so
	 * there is nothing to play again.
	 */
	@Override
	public void onTaskEvent(int eventType, AppTask task) {
		if (task.packageName.equals("com.cyvolio.tv.player")) {
			manager.installing = false;
			Device device = DeviceConnectManager.getInstance().getCurrentDevice();
			if (manager.playInfo != null) {
				manager.forwardPlay(device.ip, manager.playInfo.resolveName(manager.playInfo.mediaType), String.valueOf(manager.playType));
			}
			if (manager.playerChecker != null) {
				manager.playerChecker.release();
			}
		}
	}

}
