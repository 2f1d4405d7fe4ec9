package com.cyvolio.tvassistant.core.install;

import com.cyvolio.tvassistant.core.AppTask;

/**
 * AppInstaller calls this only for failed tasks, passing the failure cause along unchanged.
 */
public interface AppInstallerListener {
	/**
	 * 安装任务回调事件
	 * 
	 * @param cause
	 *            事件类型
	 * @param task
	 *            安装任务
	 */
	public void onTaskEvent(int cause, AppTask task);


}
