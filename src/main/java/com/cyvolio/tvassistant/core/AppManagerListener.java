/*
 * Callbacks the app manager uses to report list changes, install progress and per-app uninstall
 * results.
 */
package com.cyvolio.tvassistant.core;

import java.util.List;

public interface AppManagerListener {

	public void onAppsChanged(List<AppInfo> apps, String errorMessage);
	
	public void onInstallProgress(AppInfo app);

	public void onAppOperationResult(int state, AppInfo app, AppUninstallInfo result);

	
}
