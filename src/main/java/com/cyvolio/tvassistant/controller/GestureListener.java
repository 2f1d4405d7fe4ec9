/*
 * Turns touch gestures on the pad into remote keys. onDown marks the gesture active on the
 * activity, a fling picks its main axis to show an indicator and send a direction key, and a
 * single tap sends "enter".
 */
package com.cyvolio.tvassistant.controller;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Turns a fling on the gesture pad into a direction key (1 left, 2 up, 3 right, 4 down) and a tap
 * into "enter".
 */
class GestureListener implements GestureDetector.OnGestureListener {
	final GestureControleActivity activity;

	GestureListener(GestureControleActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		activity.gestureActive = true;
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// e1 can be null when the detector has no down event for this fling, so there is no start
		// point to take a direction from.
		if (e1 == null) {
			return false;
		}
		float dx = e2.getX() - e1.getX();
		float dy = e2.getY() - e1.getY();
		int direction;
		String key;
		// The larger movement wins: dx -120 and dy 40 give "left" and 1. A tie goes to the
		// vertical branch.
		if (Math.abs(dx) > Math.abs(dy)) {
			direction = dx < 0 ? 1 : 3;
			key = dx < 0 ? "left" : "right";
		} else {
			direction = dy < 0 ? 2 : 4;
			key = dy < 0 ? "up" : "down";
		}
		activity.showIndicator(direction, 500);
		activity.sendCommand(key);
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		activity.sendCommand("enter");
		return true;
	}
}
