/*
 * Shows a popup at the bottom of the anchor's window with a success message and a frame-animated
 * rocket. createPopup must run before showSuccess, because it inflates the layout and fills
 * successText, rocketAnimation and popupWindow, which showSuccess reads. showSuccess sets the
 * text, shows the window, starts the rocket and posts a PopupDismissRunnable that closes the popup
 * after three seconds. PopupDismissListener stops the rocket on any dismissal.
 */
package com.cyvolio.tvassistant.clean;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyvolio.tvassistant.R;

public class CleanSuccessPopup {
	private View anchorView;
	PopupWindow popupWindow;
	ImageView rocketView;
	TextView successText;
	Handler handler = new Handler();

	AnimationDrawable rocketAnimation;
	private Context context;

	View contentView;

	public CleanSuccessPopup(Context context, View anchorView) {
		this.anchorView = anchorView;
		this.context = context;
	}

	public void createPopup() {
		contentView = LayoutInflater.from(context).inflate(
				R.layout.clean_memory_success, null);
		successText = (TextView) contentView
				.findViewById(R.id.clear_success_text);
		rocketView = (ImageView) contentView.findViewById(R.id.rocket);
		// The rocket image's background must be an AnimationDrawable, or this cast throws
		// ClassCastException.
		rocketAnimation = (AnimationDrawable) rocketView.getBackground();

		popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, true);
		popupWindow.setAnimationStyle(R.style.popupAnimation);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOnDismissListener(new PopupDismissListener(this));
	}

	public void showSuccess(String achieve) {
		String text;
		// A null achieve selects the message without a size; otherwise achieve fills the format
		// string.
		if (achieve == null) {
			text = context.getString(R.string.clean_success_noresize_text);
		} else {
			text = String.format(context.getString(R.string.clean_success_text),
					achieve);
		}
		successText.setText(text);
		// If the popup is already showing, only the text changes and no second dismiss timer is
		// posted.
		if (popupWindow != null && !popupWindow.isShowing()) {
			popupWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
			if (!rocketAnimation.isRunning())
				rocketAnimation.start();
			handler.postDelayed(new PopupDismissRunnable(this), 3000);
		}
	}

}
