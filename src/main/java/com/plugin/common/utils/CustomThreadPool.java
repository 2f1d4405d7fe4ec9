package com.plugin.common.utils;

import com.cyvolio.tvassistant.common.RequestDispatcher;

/**
 * The update check and the log upload run on the app's request pool.
 */
public class CustomThreadPool {

	private static CustomThreadPool instance;

	public static synchronized CustomThreadPool getInstance() {
		if (instance == null) {
			instance = new CustomThreadPool();
		}
		return instance;
	}

	public void excute(ThreadPoolTask task) {
		RequestDispatcher.getInstance().execute(task);
	}

	public static void asyncWork(Runnable work) {
		getInstance().excute(new ThreadPoolTask(work));
	}
}
