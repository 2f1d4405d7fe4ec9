/*
 * Passes each app-info callback straight to the details activity it was built with, calling
 * onAppInfoLoaded with the same object.
 */
package com.cyvolio.tvassistant;

import com.cyvolio.tvassistant.protocol.GetAppListResponse;

class AppDetailsListener implements AppInfoCallback2{
	final AppDetailsActivity activity;

	AppDetailsListener(AppDetailsActivity appDetailsActivity) {
		this.activity = appDetailsActivity;
	}

	@Override
	public void onAppInfo(GetAppListResponse.AppInfo app) {
		activity.onAppInfoLoaded(app);
	}
}
