/*
 * Drives a UPnP control point in a background loop. Until start succeeds, each pass stops and then
 * starts the control point; after that, each pass sends a search. Between passes it waits 5
 * seconds, or one hour once the pass count since the last reset reaches five. setRetryCount
 * restores the short interval, wakeUp cuts a wait short, and stopThread ends the loop after the
 * current pass.
 */
package com.cyvolio.tvassistant.dmc.search;

import android.content.Context;

import org.cybergarage.upnp.ControlPoint;
import org.cybergarage.upnp.device.DeviceChangeListener;

public class SearchThread extends Thread {

	private ControlPoint controlPoint;

	private boolean running = true;

	private boolean started;

	private int retryCount;

	private Context context;

	/**
	 * Registered on the control point in the constructor, so device callbacks reach DeviceRegistry
	 * once the control point has started.
	 */
	private DeviceChangeListener listener = new DeviceChangeAdapter(this);

	public SearchThread(ControlPoint controlPoint, Context context) {
		super();
		this.context = context;
		this.controlPoint = controlPoint;
		this.controlPoint.addDeviceChangeListener(listener);
	}

	@Override
	public void run() {
		while (running && controlPoint != null) {
			searchOnce();
		}
	}

	/**
	 * 搜索一次
	 */
	private void searchOnce() {
		try {
			if (started) {
				controlPoint.search();
			} else {
				controlPoint.stop();
				if (controlPoint.start()) {
					started = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		synchronized (this) {
			try {
				// Worked example after a reset: passes 1 to 4 each wait 5 s, and from pass 5 on
				// each waits one hour.
				this.retryCount += 1;
				if (this.retryCount >= 5) { // 连续搜索5次后改为每小时一次
					this.wait(60 * 60 * 1000);
				} else {
					this.wait(5000);
				}
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * notifyAll on this thread object ends a wait in searchOnce early. If the thread is not
	 * waiting at that moment, the signal is lost and the next wait runs in full.
	 */
	public void wakeUp() {
		synchronized (this) {
			notifyAll();
		}
	}

	public synchronized void setRetryCount(int retryCount) {
		this.retryCount = retryCount;
	}

	/**
	 * running is cleared before the wake, so the loop condition fails as soon as the woken wait
	 * returns.
	 */
	public void stopThread() {
		this.running = false;
		wakeUp();
	}
}
