/*
 * Drives the 60-second connect timeout for one device row. It holds the row's status text, the
 * connect button and the device only through weak references, so a pending timeout does not keep
 * them alive. It uses Handler's no-argument constructor, so it must be created on a thread with a
 * Looper, and its runnables run there. resetViews cancels anything queued and blanks both texts.
 */
package com.cyvolio.tvassistant;

import android.os.Handler;
import android.widget.TextView;

import com.cyvolio.tvassistant.core.Device;

import java.lang.ref.WeakReference;

class TimeoutHandler extends Handler {
	
    WeakReference<TextView> titleTextRef;
    WeakReference<TextView> buttonTextRef;
    WeakReference<Device> deviceRef;
	
	public TimeoutHandler(DeviceViewHolder holder,Device device){
		this.titleTextRef = new WeakReference<TextView>(holder.statusText);
		this.buttonTextRef = new WeakReference<TextView>(holder.connectButton);
		this.deviceRef = new WeakReference<Device>(device);
	}
	
	void scheduleTimeout(){
		// 60 秒后仍在连接则提示超时
		postDelayed(new TimeoutRunnable(this), 60000L);
	}
	
	void resetViews(){
		removeCallbacksAndMessages(null);
		
		TextView titleTextRefView = titleTextRef.get();
		TextView buttonTextRefView = buttonTextRef.get();
		if (titleTextRefView != null) {
			titleTextRefView.setText("");
		}
		if (buttonTextRefView != null) {
			buttonTextRefView.setText("");
			// Removing the listener also drops a cancel action set by TimeoutRunnable.
			buttonTextRefView.setOnClickListener(null);
		}
	}
}
