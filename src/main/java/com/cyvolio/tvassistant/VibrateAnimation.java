/*
 * Shows a text bubble in a popup with an up, down or middle-down arrow background, nudged by a
 * ticker that VibrateAnimationTicker drives through the shared Handler and the offset field.
 * start() resets the offset and schedules the first tick, and hide() dismisses the popup and
 * cancels the ticker. computeDisplacement maps a progress value to a pixel shift.
 */
package com.cyvolio.tvassistant;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyvolio.downloadprovider.androidutil.DensityUtil;

/**箭头震荡动画*/
public class VibrateAnimation {
	Handler handler = new Handler();
	VibrateAnimationTicker animator = new VibrateAnimationTicker(this);
	public enum Mode {
		up,
		down_midlle,
		down,
	}
	View contentView;
	TextView textView;
	PopupWindow popupWindow;
	int offset; 
	
	private Context context;
	public VibrateAnimation(Context context, Mode mode) {
		this.context = context;
		contentView = LayoutInflater.from(context).inflate(R.layout.vibrate_animation, null);
		textView = (TextView)contentView.findViewById(R.id.textView);
		popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, false);
		// Mode.up and Mode.down get their own backgrounds; every other mode, including
		// down_midlle, gets the middle one.
		if (mode == Mode.up) {
			textView.setBackgroundResource(R.drawable.guide_up_bg); 
		} else if (mode == Mode.down) {
			textView.setBackgroundResource(R.drawable.guide_down_bg); 
		} else {
			textView.setBackgroundResource(R.drawable.guide_down_bg_middle); 
		}
	}
	
	
	/**
	 * Splits a fixed 2 × 5 dp band between top and bottom margins. For example, at 2 px per dp the
	 * band is 20 px, so offset 4 gives margins of 4 and 16.
	 */
	public void setOffset (float offset) {
		int height = DensityUtil.dip2px(context, 5)*2;

		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)textView.getLayoutParams();
		params.topMargin = (int)offset;
		params.bottomMargin = (int)(height - offset);
		contentView.requestLayout();
	}
	
	public void show(View anchor, int gravity, int x, int y) {
		popupWindow.showAtLocation(anchor, gravity, x, y);
		start();
	}
	
	public void setText(String text) {
		textView.setText(text);
		int padding = DensityUtil.dip2px(context, 16);
		textView.setPadding(padding, 0, padding, 0);
	}
	public boolean isShowing() {
		return popupWindow.isShowing();
	}
	public int getContentWidth() {
		// Measures with no size limit, so the result is the width the content wants, even before
		// the popup is shown.
		contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		return contentView.getMeasuredWidth();
	}
	
	public int computeDisplacement(float percentage) {
		// Returns 5 dp × (1 − sin(p × 0.012)): the full 5 dp at p = 0, and about 0 near p ≈ 130.9,
		// where sin reaches 1.
		return (int)(DensityUtil.dip2px(context, 5) * (1-Math.sin(percentage*0.012f)));
	}
	
	public void start() {
		offset = 0;
		animator.scheduleNext();
	}
	
	public void hide() {
		popupWindow.dismiss();
		animator.cancel();
	}
}
