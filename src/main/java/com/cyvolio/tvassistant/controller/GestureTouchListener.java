/*
 * Feeds every touch event on the gesture pad to the activity's GestureDetector. On the final
 * finger lift it ends the gesture and clears gestureActive.
 */
package com.cyvolio.tvassistant.controller;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

class GestureTouchListener implements View.OnTouchListener {
	final GestureControleActivity activity;

	GestureTouchListener(GestureControleActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		Log.i(getClass().getName(), "onTouch-----"
				+ activity.actionName(event.getAction()));
		activity.gestureDetector.onTouchEvent(event);// 将事件转发给GestureDetector类
		if (event.getAction() == MotionEvent.ACTION_UP) {
			Log.e(getClass().getName(), "------action up-----");
			activity.onGestureEnd();
			activity.gestureActive = false;
		}
		// Claiming DOWN is what makes Android deliver the later MOVE and UP events to this
		// listener.
		return true;// 注意,必须返回true

	}
}
