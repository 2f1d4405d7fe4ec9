/*
 * Callbacks that RemoteDevicePopup fires right after it is shown or dismissed.
 */
package com.cyvolio.tvassistant.lixian;

public interface DevicePopupListener {

	public abstract void onPopupDismiss();

	public abstract void onPopupShow();

}
