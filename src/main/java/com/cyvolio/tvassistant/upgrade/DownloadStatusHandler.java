/*
 * Turns the download outcome codes sent from the download thread into work on this handler's
 * thread: it updates the upgrade notification, posts an AppUpgradeEvent, and marks the worker
 * available again. It also reports the outcome to every registered DownloadListener. The handler
 * reads and writes the worker's package-visible fields directly, so it shares the notification,
 * pendingIntent, status and listener list with UpgradeWorker.
 */
package com.cyvolio.tvassistant.upgrade;

import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.cyvolio.downloadprovider.util.ApkInstaller;
import com.cyvolio.tvassistant.R;
import com.cyvolio.tvassistant.event.AppUpgradeEvent;

import de.greenrobot.event.EventBus;

class DownloadStatusHandler extends Handler {

	final UpgradeWorker worker;

	DownloadStatusHandler(UpgradeWorker worker) {
		this.worker = worker;
	}

	@Override
	public void handleMessage(Message msg) {
		// msg.what carries one of UpgradeChecker's DOWNLOAD_* codes; any other value is ignored.
		switch (msg.what) {
		// Failure keeps whatever pendingIntent the worker already holds, shows the fail text,
		// posts event 2 and reports completion code 1.
		case UpgradeChecker.DOWNLOAD_FAIL: {
			worker.notification = worker.newNotificationBuilder().setSmallIcon(R.drawable.ic_launcher).setContentTitle(worker.title)
					.setContentText(worker.context.getText(R.string.downloadFail)).setContentIntent(worker.pendingIntent).build();
			worker.notificationManager.notify(worker.notificationId, worker.notification);

			EventBus.getDefault().post(new AppUpgradeEvent(2));

			worker.status = UpgradeWorker.UpgradeWorkerDownloadStatus.available;

			for (DownloadListener listener : worker.listeners) {
				listener.onDownloadComplete(1);
			}
			break;
		}
		case UpgradeChecker.DOWNLOAD_SUCCESS: {
			Uri installUri = Uri.fromFile(worker.getApkFile());

			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(installUri, "application/vnd.android.package-archive");
			// Replaces the worker's pendingIntent so tapping the success notification opens the
			// downloaded APK with the package installer.
			worker.pendingIntent = PendingIntent.getActivity(worker.context, 0, intent, 0);

			worker.notification = worker.newNotificationBuilder().setSmallIcon(R.drawable.ic_launcher).setContentTitle(worker.title)
					.setContentText(worker.context.getText(R.string.downloadSuccess)).setContentIntent(worker.pendingIntent).build();
			worker.notificationManager.notify(worker.notificationId, worker.notification);

			EventBus.getDefault().post(new AppUpgradeEvent(1));

			// The install screen is also launched right away, not only from the notification.
			ApkInstaller.install(worker.getApkFile(), worker.context);

			// Only after this reset does startDownload accept a new download, since it returns
			// early while status is downloading.
			worker.status = UpgradeWorker.UpgradeWorkerDownloadStatus.available;

			for (DownloadListener listener : worker.listeners) {
				listener.onDownloadComplete(0);
			}
			break;
		}
		case UpgradeChecker.DOWNLOAD_RESET: {
			for (DownloadListener listener : worker.listeners) {
				listener.onDownloadReset();
			}
			break;
		}
		// For a missing file the progress notification is removed instead of replaced, event 3 is
		// posted, and listeners get completion code 2.
		case UpgradeChecker.DOWNLOAD_FILE_NOTFOUND: {
			EventBus.getDefault().post(new AppUpgradeEvent(3));

			worker.status = UpgradeWorker.UpgradeWorkerDownloadStatus.available;

			worker.cancelNotification();

			for (DownloadListener listener : worker.listeners) {
				listener.onDownloadComplete(2);
			}
			break;
		}
		default:
			break;
		}

	}

}
