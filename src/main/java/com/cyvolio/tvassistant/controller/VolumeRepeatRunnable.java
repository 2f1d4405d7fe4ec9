package com.cyvolio.tvassistant.controller;

import android.view.View;

import com.cyvolio.tvassistant.R;

class VolumeRepeatRunnable implements Runnable {
	final ControllerActivity activity;
	final View view;
	VolumeRepeatRunnable(ControllerActivity activity, View view) {
		this.activity = activity;
		this.view = view;
	}
	@Override
	public void run() {
		// Sleeps between sends, so this runs off the main thread. It sends one key every 200 ms
		// until longPressing goes false. Unknown view ids still loop but send nothing.
		while (activity.longPressing) {
			switch (view.getId()) {
			case R.id.volume_down:

				activity.sendKey("volumedown");
				break;
			case R.id.volume_up:

				activity.sendKey("volumeup");
				break;
			}
			try {
				Thread.sleep(200);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
