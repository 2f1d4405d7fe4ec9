package com.cyvolio.tvassistant.core.scan;

import java.util.TimerTask;

/**
 * Ends a sweep when its time is up: stops the selector loop, waits for it, closes what is left and,
 * for a download-box probe, tells the listener that the scan finished.
 */
class SweepEndTask extends TimerTask {
	final DeviceManager manager;
	final boolean probe;

	SweepEndTask(DeviceManager manager, boolean probe) {
		this.manager = manager;
		this.probe = probe;
	}

	@Override
	public void run() {
		manager.stopSweep();
		if (probe && manager.remoteListener != null) {
			manager.remoteListener.onScanFinished();
		}
	}
}
