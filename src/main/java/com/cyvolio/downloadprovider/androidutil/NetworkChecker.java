package com.cyvolio.downloadprovider.androidutil;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class NetworkChecker {

	/**
	 * True when the network is up, so the caller may go ahead.
	 */
	public static boolean check(Context context) {
		return NetworkUtil.isNetworkAvailable(context);
	}

	public static boolean isNetworkAvailable(Context context) {
		return NetworkUtil.isNetworkAvailable(context);
	}

	/**
	 * True when a task of this app has the given activity at its top or base.
	 */
	@SuppressWarnings("deprecation")
	public static boolean isActivityRunning(Context context, Class<?> activityClass) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(Integer.MAX_VALUE);
		if (tasks == null) {
			return false;
		}
		String name = activityClass.getName();
		for (ActivityManager.RunningTaskInfo task : tasks) {
			if ((task.topActivity != null && name.equals(task.topActivity.getClassName()))
					|| (task.baseActivity != null && name.equals(task.baseActivity.getClassName()))) {
				return true;
			}
		}
		return false;
	}
}
