/*
 * Closes the success popup if it is still showing; showSuccess posts it with a delay.
 */
package com.cyvolio.tvassistant.clean;

class PopupDismissRunnable implements Runnable {
	final CleanSuccessPopup popup;

	PopupDismissRunnable(CleanSuccessPopup cleanSuccessPopup) {
		popup = cleanSuccessPopup;
	}

	@Override
	public void run() {
		if (popup.popupWindow != null && popup.popupWindow.isShowing())
			popup.popupWindow.dismiss();
	}
}
