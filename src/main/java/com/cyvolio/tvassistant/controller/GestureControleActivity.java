/*
 * Gesture remote screen: touches on the text-gesture button go to GestureTouchListener, and a
 * GestureDetector with GestureListener reads them. Keys reach the device through sender, a
 * ControllerManager built in onCreate only when checkConnected passes. queueCommand stores a key
 * in pendingCommand and posts it to handler. onGestureEnd cancels pending work, then either sends
 * "stop" or arms idleCheck. showIndicator flashes a direction arrow, and deviceListener is
 * registered in onCreate and removed in onDestroy.
 */
package com.cyvolio.tvassistant.controller;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageView;

import com.cyvolio.downloadprovider.androidutil.NetworkUtil;
import com.cyvolio.tvassistant.BaseGuideActivity;
import com.cyvolio.tvassistant.DisconnectAlerts;
import com.cyvolio.tvassistant.R;
import com.cyvolio.tvassistant.core.Device;
import com.cyvolio.tvassistant.core.DeviceConnectManager;
import com.cyvolio.tvassistant.core.DeviceEventListener;

public class GestureControleActivity extends BaseGuideActivity {
	Device device;
	
	int deviceIndex;
	
	ControllerManager sender;	
	private AlphaAnimation fadeOutAnimation = null;
	private AlphaAnimation fadeInAnimation = null;
	
	private Runnable idleCheck = new GestureTimeoutRunnable(this);
	private ImageView handImage;
	private Button textGestureButton;
	GestureDetector gestureDetector;
	/**
	 * Created with the activity on the main thread, so every post runs there.
	 */
	Handler handler = new Handler();	
   	private DeviceEventListener deviceListener = new GestureDeviceListener(this);
   	
	/**
	 * One runnable is reused for every queued key; keyToSend holds the latest one.
	 */
	GestureKeyRunnable pendingCommand = new GestureKeyRunnable(this);
	boolean inTextMode = false;
	int pendingAction = 0;
	
	boolean gestureActive;
	long lastGestureTime;
	
	/**
	 * Names only DOWN, UP and MOVE; any other action gives an empty string.
	 */
	String actionName(int action) {
		String str = "";
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			return "ACTION_DOWN";
		case MotionEvent.ACTION_UP:
			return "ACTION_UP";
		case MotionEvent.ACTION_MOVE:
			return "ACTION_MOVE";
		default:
			return str;
		}
	}
	
	
	/**
	 * A direction of 1 to 4 picks the left, up, right or down arrow, and any other value keeps the
	 * current image. duration is in milliseconds, and a negative one skips the animations.
	 */
	void showIndicator(int direction, int duration) {
		switch (direction) {
		case 1:
			this.handImage.setImageResource(R.drawable.indicator_left);
			break;
		case 2:
			this.handImage.setImageResource(R.drawable.indicator_up);
			break;
		case 3:
			this.handImage.setImageResource(R.drawable.indicator_right);
			break;
		case 4:
			this.handImage.setImageResource(R.drawable.indicator_down);
			break;
		}
		this.handImage.setVisibility(View.VISIBLE);
		fadeIn(this.handImage, duration);
		fadeOut(this.handImage, duration);
	}
	
	private void fadeOut(View view, int i) {
		if (view != null && i >= 0) {
			if (this.fadeOutAnimation != null) {
				this.fadeOutAnimation.cancel();
			}
			this.fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
			this.fadeOutAnimation.setDuration(i);
			// Fill-after holds the image at alpha 0 once done, so it stays unseen though still
			// VISIBLE.
			this.fadeOutAnimation.setFillAfter(true);
			view.startAnimation(this.fadeOutAnimation);
		}
	}
	
	/**
	 * Removes both pending callbacks first, so a queued key or idle check cannot run late. If
	 * pendingCommand is sending, "stop" ends it and the flag is cleared; otherwise idleCheck runs
	 * after 1000 ms.
	 */
	final void onGestureEnd(){
		handler.removeCallbacks(pendingCommand);
		handler.removeCallbacks(idleCheck);
		if (pendingCommand.sending) {
			if (sender != null) {
				sender.sendKey("stop");
			}
			pendingCommand.sending = false;
		} else {
			handler.postDelayed(idleCheck, 1000);
		}

	}

	private void fadeIn(View view, int i) {
		if (view != null && i >= 0) {
			if (this.fadeInAnimation != null) {
				this.fadeInAnimation.cancel();
			}
			this.fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
			this.fadeInAnimation.setDuration(i);
			this.fadeInAnimation.setFillAfter(true);
			view.startAnimation(this.fadeInAnimation);
		}
	}
	
	final void sendCommand(String str) {
		// Stamped even when sender is null and only the alert is shown.
		lastGestureTime = System.currentTimeMillis();
		if (sender != null) {
			sender.sendKey(str);
		}else{
			DisconnectAlerts.showDeviceAlert(this);
		}
	}

	
	public void queueCommand(String str) {
		pendingCommand.keyToSend = str;
		// A zero delay still goes through the queue, so the key is sent after the current event
		// finishes.
		handler.postDelayed(pendingCommand, 0);
	}
	
	public boolean checkConnected() {
		if (!NetworkUtil.isWifiConnected(this)) {
			DisconnectAlerts.showWifiAlert(this);
			return false;
		}
		ConnectFlag stateHolder = new ConnectFlag(this);
		stateHolder.connected = true;		
		// The flag starts true and is handed to GestureConnectListener; whatever it holds when
		// queryConnectState returns is the result.
		DeviceConnectManager.getInstance().queryConnectState(new GestureConnectListener(this, stateHolder));
		return stateHolder.connected;
	}
	
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.controller_test);
		enableHomeButton(getResources().getString(R.string.remoteControle));
		if (checkConnected()) {
			this.sender = new ControllerManager(this.device, this.deviceIndex);
		}
		DeviceConnectManager.getInstance().addStatusListener(this.deviceListener);
		this.gestureDetector = new GestureDetector(this, new GestureListener(this));
		this.handImage = (ImageView) findViewById(R.id.img_hand);
		this.textGestureButton = (Button) findViewById(R.id.btn_textgesture);
		this.textGestureButton.setOnTouchListener(new GestureTouchListener(this));
	}

	@Override
	protected void onDestroy() {
		DeviceConnectManager.getInstance().removeStatusListener(this.deviceListener);
		super.onDestroy();
	}

	@SuppressLint("NewApi")
	@Override // android.app.Activity
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.common_header, menu);
		MenuItem item = menu.findItem(R.id.shareBtn);
		// Reuses the common header's share item as this screen's menu entry, with a new title and
		// click listener.
		item.setTitle("实体键");
		item.setOnMenuItemClickListener(new GestureMenuListener(this));
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override // android.app.Activity, android.view.KeyEvent.Callback
	public boolean onKeyDown(int i, KeyEvent keyEvent) {
		switch (i) {
		case KeyEvent.KEYCODE_BACK:
			// In text mode, BACK goes to the device and the method returns false without calling
			// super; otherwise BACK falls through to the default.
			if (this.inTextMode) {
				sendCommand("back");
				return false;
			}
			
		default:
			return super.onKeyDown(i, keyEvent);
		}
	}
}
