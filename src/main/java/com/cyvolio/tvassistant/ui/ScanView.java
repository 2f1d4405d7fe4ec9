/*
 * Lays out three dot images in a centered row, with a ScanHandler that receives one message per
 * dot. startScan queues the messages with growing delays. stopScan drops any still pending and
 * clears each dot's animation.
 */
package com.cyvolio.tvassistant.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cyvolio.tvassistant.R;

/**
 * Three dots that start to blink one after another while a scan runs.
 */
public class ScanView extends LinearLayout {

	private static final long BLINK_STEP = 300;

	ImageView firstBlinkView;
	ImageView secondBlinkView;
	ImageView thirdBlinkView;
	private final ScanHandler handler = new ScanHandler(this);

	public ScanView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
		firstBlinkView = addDot(context);
		secondBlinkView = addDot(context);
		thirdBlinkView = addDot(context);
	}

	private ImageView addDot(Context context) {
		ImageView dot = new ImageView(context);
		dot.setImageResource(R.drawable.scan_dot);
		dot.setPadding(8, 0, 8, 0);
		addView(dot);
		return dot;
	}

	public void startScan() {
		// Clearing first makes a repeated startScan restart the sequence instead of queueing a
		// second set of messages.
		stopScan();
		for (int i = 1; i <= 3; i++) {
			// Messages 1 to 3 are sent at (i - 1) * BLINK_STEP, which gives delays of 0, 300 and
			// 600 ms.
			handler.sendEmptyMessageDelayed(i, (i - 1) * BLINK_STEP);
		}
	}

	public void stopScan() {
		for (int i = 1; i <= 3; i++) {
			// Removes only undelivered messages; the animations already running are cleared below.
			handler.removeMessages(i);
		}
		firstBlinkView.clearAnimation();
		secondBlinkView.clearAnimation();
		thirdBlinkView.clearAnimation();
	}
}
