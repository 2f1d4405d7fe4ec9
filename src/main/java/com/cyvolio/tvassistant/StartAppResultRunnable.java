/*
 * Shows the outcome of a launch request on the presenter's handler. It acts only when both the
 * transport resultCode and the LaunchAppResponse returnCode are 0, and then only for open calls.
 * In that case it shows a toast with the app name and opens the controller screen when its setting
 * is enabled. Failures show nothing.
 */
package com.cyvolio.tvassistant;

import com.cyvolio.tvassistant.common.utils.ToastUtil;
import com.cyvolio.tvassistant.controller.ControllerSettings;
import com.cyvolio.tvassistant.core.httpdprotocol.LaunchAppResponse;

class StartAppResultRunnable implements Runnable{
	
	final StartAppCallback callback;
	final int resultCode;
	final Object result;
	
	StartAppResultRunnable(StartAppCallback callback, int resultCode, Object result) {
		this.callback = callback;
		this.resultCode = resultCode;
		this.result = result;
	}

	@Override
	public void run() {
		if (resultCode ==0 && result != null) {				
			final LaunchAppResponse launchAppResponse = (LaunchAppResponse)result;
			if (launchAppResponse.returnCode == 0 ) {
				if (callback.isOpenCall) {
					ToastUtil.show(callback.context, String.format("%s已启动", callback.appName));
					if (ControllerSettings.isSettingEnabled(callback.context, callback.context.getString(R.string.sp_key_controle_call))) {
						ControllerSettings.openControllerActivity(callback.context);
					}
				}					
			}
		}		
	}

}
