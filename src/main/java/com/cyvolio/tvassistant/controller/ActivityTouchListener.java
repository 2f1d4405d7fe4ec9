/*
 * Clears ControllerActivity.longPressing when the finger lifts, which ends a VolumeRepeatRunnable
 * loop, and returns false so the view still handles the event itself.
 */
package com.cyvolio.tvassistant.controller;

import android.view.MotionEvent;
import android.view.View;

class ActivityTouchListener implements View.OnTouchListener {
	final ControllerActivity activity;

	ActivityTouchListener(ControllerActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		if(event.getAction() == MotionEvent.ACTION_UP) {
			activity.longPressing = false;
		}
		return false;
	}
}
