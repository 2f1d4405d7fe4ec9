/*
 * Remote-control screen for a TV device: button taps and the phone's volume keys become key names
 * queued on a ControllerManager. That manager is created in onCreate only when checkConnected
 * passes. Each tap may first give vibrate or click feedback, then checks the connection again,
 * maps the view id to a key and reports a stat event. A long press on a volume button sets
 * longPressing and starts a VolumeRepeatRunnable on RequestDispatcher, and an ACTION_UP reaching
 * the activity clears it. The screen is kept bright through a wake lock taken in onResume when the
 * setting is on and released in onPause.
 */
package com.cyvolio.tvassistant.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.widget.LinearLayout;

import com.cyvolio.downloadprovider.androidutil.DisplayUtil;
import com.cyvolio.downloadprovider.androidutil.NetworkUtil;
import com.cyvolio.tvassistant.BaseGuideActivity;
import com.cyvolio.tvassistant.DisconnectAlerts;
import com.cyvolio.tvassistant.MainActivity;
import com.cyvolio.tvassistant.R;
import com.cyvolio.tvassistant.common.RequestDispatcher;
import com.cyvolio.tvassistant.common.utils.FeedbackManager;
import com.cyvolio.tvassistant.common.utils.NetworkStateChecker;
import com.cyvolio.tvassistant.core.Device;
import com.cyvolio.tvassistant.core.DeviceConnectManager;
import com.cyvolio.tvassistant.core.DeviceEventListener;
import com.cyvolio.tvassistant.stat.StatEvents;

public class ControllerActivity extends BaseGuideActivity implements OnClickListener, OnLongClickListener {
	
	/**
	 * Together with device, passed to the ControllerManager built in onCreate.
	 */
	int deviceIndex;
	Device device;	
	ControllerManager controllerManager;
	/**
	 * True from a long press on a volume button until an ACTION_UP reaches onTouchEvent; like the
	 * fields above, it is visible to other classes in the package.
	 */
	boolean longPressing = false;
	
	private PowerManager powerManager;
	private WakeLock wakeLock;
	
	private String currentKey = null;	
   	/**
   	 * Added to DeviceConnectManager in onCreate and removed in onDestroy, so the removal needs
   	 * this same instance.
   	 */
   	private DeviceEventListener deviceListener = new ControllerDeviceListener(this);	
    private OnTouchListener touchListener = new ActivityTouchListener(this);
    
	public static void start(Context context) {
		context.startActivity(new Intent(context, ControllerActivity.class));
	}

	/**
	 * Drops the key when controllerManager is null, as after a failed checkConnected in onCreate.
	 */
	void sendKey(String str) {
		if (this.controllerManager != null) {
			this.controllerManager.queueKey(str);
		}
	}

	/**
	 * Sizes the pad and the button rows from screen height. For example, a 1920 px display at
	 * density 3 gives 1920-60=1860 and a 930 px square pad, so buttonSize = (int)(930*0.18) = 167.
	 * The volume buttons are then 217x167 and both button rows are 1085x167.
	 */
	private void layoutControles() {
		Display defaultDisplay = getWindowManager().getDefaultDisplay();
		int dimensionPixelSize = defaultDisplay.getHeight() - DisplayUtil.dipToPx(this, 20.0f);			
		int size = (int) (dimensionPixelSize * 0.5d);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size, size);
		layoutParams.gravity = Gravity.CENTER;
		layoutParams.setMargins(0, DisplayUtil.dipToPx(this, 20.0f), 0, 0);
		findViewById(R.id.controle).setLayoutParams(layoutParams);
		
		int buttonSize = (int) (size * 0.18d);
		layoutParams = new LinearLayout.LayoutParams((int) (buttonSize * 1.3d), buttonSize);
		layoutParams.gravity = Gravity.CENTER;		
		findViewById(R.id.volume_down).setLayoutParams(layoutParams);
		// One LayoutParams instance serves both volume buttons.
		findViewById(R.id.volume_up).setLayoutParams(layoutParams);
		
		// A fresh LayoutParams is needed here, because the previous one is still attached to the
		// volume buttons.
		layoutParams = new LinearLayout.LayoutParams((int) (buttonSize * 3.25d * 2.0d), buttonSize);
		layoutParams.gravity = Gravity.CENTER;
		findViewById(R.id.power_vol_home_layout).setLayoutParams(layoutParams);
		
		layoutParams = new LinearLayout.LayoutParams((int) (buttonSize * 3.25d * 2.0d), buttonSize);
		layoutParams.setMargins(0, DisplayUtil.dipToPx(this, 20.0f), 0, 0);
		layoutParams.gravity = Gravity.CENTER;
		findViewById(R.id.manager_back_menu_layout).setLayoutParams(layoutParams);
	}

	private void acquireWakeLock() {
		if (this.wakeLock != null) {
			this.wakeLock.acquire();
		}
	}

	private void releaseWakeLock() {
		if (this.wakeLock != null) {
			this.wakeLock.release();
		}
	}

	/**
	 * Returns false with the Wi-Fi alert when Wi-Fi is off. Otherwise the flag starts true and is
	 * handed to ControllerConnectListener through queryConnectState; its value when that call
	 * returns is the result.
	 */
	public boolean checkConnected() {
		if (!NetworkUtil.isWifiConnected(this)) {
			DisconnectAlerts.showWifiAlert(this);
			return false;
		}
		ConnectFlag connectFlag = new ConnectFlag(this);
		connectFlag.connected = true;		
		DeviceConnectManager.getInstance().queryConnectState(new ControllerConnectListener(this, connectFlag));
		return connectFlag.connected;
	}

	public ControllerManager getControllerManager() {
		return this.controllerManager;
	}

	@Override // android.view.View.OnClickListener
	public void onClick(View view) {
		// Vibration and the click sound need NetworkStateChecker.check to return false, and each
		// also needs its own controller setting.
		if (!NetworkStateChecker.check(this)) {
			if (ControllerSettings.isSettingEnabled(this, getResources().getString(R.string.sp_key_controle_vibrate))) {
				FeedbackManager.getInstance().vibrate2();
			}
			if (ControllerSettings.isSettingEnabled(this, getResources().getString(R.string.sp_key_controle_music))) {
				FeedbackManager.getInstance().playClick();
			}
		}
		// The connection is checked again on every tap, so a lost Wi-Fi link shows the alert and
		// sends nothing.
		if (checkConnected()) {
			switch (view.getId()) {
			// Power sends its key without a stat event.
			case R.id.power:
				sendKey("power");
				return;
			case R.id.volume_down:
				sendKey("volumedown");
				StatEvents.reportRemoteClickVol(this,"down");
				return;
			case R.id.volume_up:
				sendKey("volumeup");
				StatEvents.reportRemoteClickVol(this,"up");
				return;
			case R.id.home:
				sendKey("home");
				StatEvents.reportRemoteClickHome(this);
				return;
			case R.id.back:
				sendKey("back");
				StatEvents.reportRemoteClickBack(this);
				return;
			case R.id.menu:
				sendKey("menu");
				StatEvents.reportRemoteClickMenu(this);
				return;
			// Sends no key; instead it opens MainActivity with an ACTION_FROM extra that marks the
			// controller as the source.
			case R.id.manager:	
					Intent intent = new Intent();
					intent.setClass(this, MainActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("ACTION_FROM", "ACTION_FROM_CONTROLLER");
					intent.putExtras(bundle);
					startActivity(intent);
				return;
				
			default:
				return;
			}
			
		}
	}	

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.fragment_remote_control);
		// Must run after setContentView, because it looks up views from that layout.
		layoutControles();
		overridePendingTransition(R.anim.controller_anim_in, 0);
		enableHomeButton(getResources().getString(R.string.remoteControle));
		// Without a connection here, controllerManager stays null and later sendKey calls do
		// nothing.
		if (checkConnected()) {
			this.controllerManager = new ControllerManager(this.device, this.deviceIndex);
		}
		findViewById(R.id.menu).setOnClickListener(this);
		findViewById(R.id.home).setOnClickListener(this);
		findViewById(R.id.back).setOnClickListener(this);		
		findViewById(R.id.manager).setOnClickListener(this);		
		findViewById(R.id.power).setOnClickListener(this);	
		//音量增加
		findViewById(R.id.volume_up).setOnClickListener(this);				
		// Only the volume buttons also get long-click and touch listeners.
		findViewById(R.id.volume_up).setOnLongClickListener(this);
		findViewById(R.id.volume_up).setOnTouchListener(this.touchListener);
		//音量减少
		findViewById(R.id.volume_down).setOnClickListener(this);
		findViewById(R.id.volume_down).setOnLongClickListener(this);
		findViewById(R.id.volume_down).setOnTouchListener(this.touchListener);
		DeviceConnectManager.getInstance().addStatusListener(this.deviceListener);
		this.powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// Without reference counting, one release undoes any number of acquires from repeated
		// onResume calls.
		this.wakeLock = this.powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "BackLight");
		this.wakeLock.setReferenceCounted(false);
	}

	@Override // android.app.Activity
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.controle_header, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onDestroy() {
		StatEvents.reportRemoteClose(this);
		DeviceConnectManager.getInstance().removeStatusListener(this.deviceListener);
		super.onDestroy();
	}
	
	@Override // android.app.Activity, android.view.KeyEvent.Callback
	public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
		boolean handled = true;
		switch (keyCode) {
		// Returning true consumes the key, so the phone's own volume does not change; a held key
		// keeps sending, once for each repeated key-down.
		case KeyEvent.KEYCODE_VOLUME_UP: // 音量增加
			sendKey("volumeup");
			StatEvents.reportRemoteClickVol(this,"up");
			return true;
		case KeyEvent.KEYCODE_VOLUME_DOWN: // 音量减少
			sendKey("volumedown");
			StatEvents.reportRemoteClickVol(this,"down");
			return true;
		default:
			handled = super.onKeyDown(keyCode, keyEvent);
			return handled;			
			
		}
	
	}

	@Override // android.app.Activity, android.view.KeyEvent.Callback
	public boolean onKeyUp(int keyCode, KeyEvent keyEvent) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_UP: //音量增加
		case KeyEvent.KEYCODE_VOLUME_DOWN: //音量减少
			// Releasing either volume key sends "stop" to the device.
			sendKey("stop");
			return true;

		default:
			return super.onKeyUp(keyCode, keyEvent);
		}
	}
	
	@Override // android.view.View.OnLongClickListener
	public boolean onLongClick(View view) {
		// Returning true consumes the long click, so no onClick follows when the finger lifts.
		longPressing = true;
		RequestDispatcher.getInstance().execute(new VolumeRepeatRunnable(this, view));
		return true;
	}
	
	@Override // android.app.Activity
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		switch (menuItem.getItemId()) {
		// Opens the settings screen, then still passes the item on to super.
		case R.id.controle:
			Intent intent = new Intent();
			intent.setClass(this, ControllerSettingsActivity.class);
			startActivity(intent);
		}
		return super.onOptionsItemSelected(menuItem);
	}

	@Override // android.app.Activity
	protected void onPause() {
		// Released on every pause, whether or not the setting had it acquired.
		releaseWakeLock();
		super.onPause();
	}

	@Override // android.app.Activity
	protected void onResume() {
		// The setting is read on each resume, so a change made in ControllerSettingsActivity
		// applies on return.
		if (ControllerSettings.isSettingEnabled(this, getResources().getString(R.string.sp_key_controle_screem_noclose))) {
			acquireWakeLock();
		}
		super.onResume();
	}
	
	@Override // android.app.Activity
	public boolean onTouchEvent(MotionEvent motionEvent) {
		// An ACTION_UP that reaches the activity ends a long press and sends "actionup".
		if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
			longPressing = false;
			this.sendKey("actionup");
		}
		return super.onTouchEvent(motionEvent) ;
	}
}
