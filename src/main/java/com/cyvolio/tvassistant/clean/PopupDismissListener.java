/*
 * When the success popup closes, stops its rocket frame animation and clears any view animation on
 * the rocket image.
 */
package com.cyvolio.tvassistant.clean;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
	final CleanSuccessPopup popup;

	PopupDismissListener(CleanSuccessPopup cleanSuccessPopup) {
		popup = cleanSuccessPopup;
	}

	@Override
	public void onDismiss() {
		popup.rocketAnimation.stop();
		popup.rocketView.clearAnimation();
	}
}
