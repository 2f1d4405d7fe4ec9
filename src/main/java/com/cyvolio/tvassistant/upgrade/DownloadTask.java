/*
 * Runs on a dispatcher thread and calls downloadFile, sending DOWNLOAD_SUCCESS only when a
 * positive byte count comes back.
 */
package com.cyvolio.tvassistant.upgrade;

import android.os.Message;

import com.plugin.common.utils.LogUtil;

class DownloadTask implements Runnable {

	final UpgradeWorker worker;

	DownloadTask(UpgradeWorker worker) {
		this.worker = worker;
	}

	@Override
	public void run() {
		try {
			if (worker.downloadUrl != null) {
				long size = worker.downloadFile(worker.downloadUrl, worker.getApkFile().toString());
				// A zero result sends nothing here; for a 404 or a caught error, downloadFile has
				// already sent its own message.
				if (size > 0) {
					Message msg = new Message();
					msg.what = UpgradeChecker.DOWNLOAD_SUCCESS;
					worker.handler.sendMessage(msg);
				}
			}
		} catch (Exception e) {
			LogUtil.log(e.getMessage());
			Message msg = new Message();
			msg.what = UpgradeChecker.DOWNLOAD_FAIL;
			worker.handler.sendMessage(msg);
		}
	}

}
