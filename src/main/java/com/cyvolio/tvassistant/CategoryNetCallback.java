/*
 * Receives the network category response, logs the error code and response, and posts both to the
 * controller's handler, where CategoryNetRunnable applies them with cache writing on.
 */
package com.cyvolio.tvassistant;

import com.plugin.common.utils.LogUtil;
import com.cyvolio.tvassistant.protocol.ResponseCallback;

class CategoryNetCallback implements ResponseCallback {
	final HomeViewController owner;

	CategoryNetCallback(HomeViewController host) {
		owner = host;
	}

	@Override
	public void onResult(int error, Object result) {
		LogUtil.log("HomeViewController", "loadCategoryDataFromNetWork error:" + error + ",response:" + result);
		owner.handler.post(new CategoryNetRunnable(this, error, result));
	}
}
