/*
 * Direction pad button for ControllerActivity. Where a press lands picks up, down, left, right or
 * center. The matching key is sent at once through the activity's ControllerManager and again 300
 * ms later through KeyRepeatRunnable, and release cancels pending sends. pressedFlag records the
 * region and adds a matching custom drawable state. Optional vibration and a click sound play once
 * per touch sequence.
 */
package com.cyvolio.tvassistant.controller;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.cyvolio.tvassistant.DisconnectAlerts;
import com.cyvolio.tvassistant.R;
import com.cyvolio.tvassistant.common.utils.FeedbackManager;
import com.cyvolio.tvassistant.common.utils.NetworkStateChecker;
import com.cyvolio.tvassistant.stat.StatEvents;

import java.lang.ref.WeakReference;

/** 多方向导航按钮控件 */
public class MultiNavigationButton extends Button implements
		View.OnLongClickListener {
	private boolean touchActive = false;

	private int pressedFlag = 0;// 0-nothing 1-right 2-down 3-up 4-left
								// 5-center

	WeakReference<ControllerActivity> activityRef = null;
	ControllerActivity activity;
	private Runnable stopRunnable = new StopRunnable(this);

	Handler handler = new Handler();
	KeyRepeatRunnable keyRunnable = new KeyRepeatRunnable(this);

	public MultiNavigationButton(Context context) {
		// The context must be a ControllerActivity, or the cast throws ClassCastException.
		super(new WeakReference<ControllerActivity>((ControllerActivity) context).get());
		activityRef = new WeakReference<ControllerActivity>(
				(ControllerActivity) context);
		activity = activityRef.get();
	}

	public MultiNavigationButton(Context context, AttributeSet attrs) {
		super(new WeakReference<ControllerActivity>((ControllerActivity) context).get(), attrs);
		
		activityRef = new WeakReference<ControllerActivity>(
				(ControllerActivity) context);
		activity = activityRef.get();
	}

	public MultiNavigationButton(Context context, AttributeSet attrs,
			int defStyle) {
		super(new WeakReference<ControllerActivity>((ControllerActivity) context).get(), attrs, defStyle);
		
		activityRef = new WeakReference<ControllerActivity>(
				(ControllerActivity) context);
		activity = activityRef.get();
	}

	/** 停止发送按键 */
	private void stopKeySending() {
		handler.removeCallbacks(keyRunnable);
		handler.removeCallbacks(stopRunnable);
		// Both callbacks are removed first, so a release within 300 ms keeps the delayed key from
		// running. When keyRunnable reports repeating, "stop" is sent at once and the flag is
		// cleared. Otherwise stopRunnable is posted to run 1000 ms later.
		if (keyRunnable.repeating) {

			ControllerManager manager = activity.getControllerManager();
			if (manager != null) {

				manager.sendKey("stop");
			}
			keyRunnable.repeating = false;
		} else {

			handler.postDelayed(stopRunnable, 1000);
		}
	}

	/** 立即发送按键 */
	private void sendKey(String keyCode) {
		// 第一次按下，直接发送给电视端
		lastPressTime = System.currentTimeMillis();

		ControllerManager manager = activity.getControllerManager();
		if (manager != null) {
			manager.sendKey(keyCode);
		} else {
			DisconnectAlerts.showDeviceAlert(activity);
		}
	}

	/** 三百毫秒后发送按键 */
	public void sendKeyDelayed(String keyCode) {
		keyRunnable.keyCode = keyCode;
		// keyRunnable is a single shared instance, so a later call replaces keyCode for any
		// posting still pending.
		handler.postDelayed(keyRunnable, 300);
	}

	public int getPressedFlag() {
		return pressedFlag;
	}

	long lastPressTime;

	@Override
	protected int[] onCreateDrawableState(int extraSpace) {
		int[] dss;
		if (this.pressedFlag == 0) {

			dss = super.onCreateDrawableState(extraSpace);
		} else {

			// One extra slot is reserved for the direction attribute that mergeDrawableStates
			// copies in. A flag outside 1 to 5 leaves that slot unused.
			dss = super.onCreateDrawableState(extraSpace + 1);
			int[] drawable_state_extra;
			switch (this.pressedFlag) {
			case 1:
				drawable_state_extra = new int[] { R.attr.state_pressed_right };
				mergeDrawableStates(dss, drawable_state_extra);
				break;
			case 2:
				drawable_state_extra = new int[] { R.attr.state_pressed_down };
				mergeDrawableStates(dss, drawable_state_extra);
				break;
			case 3:
				drawable_state_extra = new int[] { R.attr.state_pressed_up };
				mergeDrawableStates(dss, drawable_state_extra);
				break;
			case 4:
				drawable_state_extra = new int[] { R.attr.state_pressed_left };
				mergeDrawableStates(dss, drawable_state_extra);
				break;
			case 5:
				drawable_state_extra = new int[] { R.attr.state_pressed_center };
				mergeDrawableStates(dss, drawable_state_extra);
				break;
			}
		}
		return dss;
	}

	@Override
	public boolean onLongClick(View v) {
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean nfs = false, nbs = false;
		// Feedback needs the network and runs only on the first event of a touch. touchActive is
		// set even when the network check fails.
		if (!NetworkStateChecker.isUnavailable(activity) && !touchActive) {
			if (ControllerSettings.isSettingEnabled(activity,
					getResources().getString(R.string.sp_key_controle_vibrate)))
				FeedbackManager.getInstance().vibrate2();
			if (ControllerSettings.isSettingEnabled(activity,
					getResources().getString(R.string.sp_key_controle_music)))
				FeedbackManager.getInstance().playClick();
		}
		touchActive = true;
		if (event.getAction() == MotionEvent.ACTION_DOWN) {

			float x = event.getX();
			float y = event.getY();

			float w = getWidth();
			float h = getHeight();

			// The middle third on both axes is the center: on a 300 by 300 button, x and y must
			// both lie strictly between 100 and 200.
			if (x > w / 3 && x < w * 2 / 3 && y > h / 3 && y < h * 2 / 3) {
				// 按下中间区域
				setPressed(5);
				// 第一次按下，直接发送给电视端
				sendKey("enter");
				sendKeyDelayed("enter");

				StatEvents.reportRemoteClickOk(activity);

				return super.onTouchEvent(event);
			}

			// nfs means the point lies above the diagonal from top-left to bottom-right (y/h <
			// x/w). nbs means it lies above the diagonal from top-right to bottom-left (y/h < 1 -
			// x/w).
			if (w * y < h * x) {
				nfs = true;
			}

			if (y * w < (w - x) * h) {
				nbs = true;
			}

			// Both true is the top triangle, only nbs the left, only nfs the right, and neither
			// the bottom. E.g. w = h = 300, x = 280, y = 150: nfs holds since 45000 < 84000, nbs
			// fails since 45000 >= 6000, so the press is right.
			if (nfs && nbs) {
				setPressed(3);
			} else if (!nfs && nbs) {
				setPressed(4);
			} else if (nfs && !nbs) {
				setPressed(1);
			} else if (!nfs && !nbs) {
				setPressed(2);
			}
			// Unlike the center press above, arrows are sent only after this connection check.
			if (!activity.checkConnected()) {
				return super.onTouchEvent(event);
			}
			switch (getPressedFlag()) {
			case 1:
				// 第一次按下，直接发送给电视端
				sendKey("right");
				sendKeyDelayed("right");

				StatEvents.reportRemoteClickArrow(activity, "right");

				break;
			case 2:
				// 第一次按下，直接发送给电视端
				sendKey("down");
				sendKeyDelayed("down");

				StatEvents.reportRemoteClickArrow(activity, "down");

				break;
			case 3:
				// 第一次按下，直接发送给电视端
				sendKey("up");
				sendKeyDelayed("up");

				StatEvents.reportRemoteClickArrow(activity, "up");

				break;
			case 4:
				// 第一次按下，直接发送给电视端
				sendKey("left");
				sendKeyDelayed("left");

				StatEvents.reportRemoteClickArrow(activity, "left");

				break;
			}
		} else if (event.getAction() == MotionEvent.ACTION_UP
				|| event.getAction() == MotionEvent.ACTION_CANCEL) {

			touchActive = false;
			stopKeySending();
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Only stores the flag. It shows once the drawable state is rebuilt, e.g. when the view
	 * becomes pressed.
	 */
	public void setPressed(int flag) {
		this.pressedFlag = flag;
	}

	@Override
	public void setPressed(boolean pressed) {
		if (!pressed) {
			pressedFlag = 0;
		}
		super.setPressed(pressed);
	}
}
