/*
 * Shows disconnect notices for Wi-Fi and for the device as toasts built from string resources. It
 * also dismisses a single static dialog and forgets it.
 */
package com.cyvolio.tvassistant;

import android.content.Context;

import com.cyvolio.tvassistant.common.utils.ToastUtil;
import com.cyvolio.tvassistant.ui.DisconnectAlertDialog;

/**断开连接提示类*/
public class DisconnectAlerts {
	private static DisconnectAlertDialog dialog;
	public static void dismissDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		// Cleared even when the dialog is not showing, so a later dismiss call finds nothing to
		// act on.
		dialog = null;
	}

	public static void showWifiAlert(Context context) {
		String message = context.getString(R.string.alert_wifi_desc);
		ToastUtil.show(context, message);
	}

	public static void showDeviceAlert(Context context) {
		String message = context.getString(R.string.alert_device_desc);
		ToastUtil.show(context, message);
	}
}
