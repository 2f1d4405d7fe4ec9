/*
 * Holds one recommended app's info and whether the user has ticked it for install.
 */
package com.cyvolio.tvassistant.a;

import com.cyvolio.tvassistant.protocol.GetAppListResponse;

class AppItem {
	final AppRecommendDialog dialog;
	GetAppListResponse.AppInfo appInfo;
	boolean selected;

	AppItem(AppRecommendDialog appRecommendDialog) {
		dialog = appRecommendDialog;
	}
}
