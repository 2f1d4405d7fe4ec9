/*
 * Owns the single app-wide download of the upgrade APK and its status-bar progress notification.
 * startDownload marks the worker busy, notifies listeners, prepares the download directory and
 * notification, creates a DownloadStatusHandler and dispatches a DownloadTask. That task calls
 * downloadFile on another thread. downloadFile refreshes the notification and listeners in 5
 * percent steps and reports a 404 or errors through the handler, which later sets status back to
 * available. The fields without modifiers are shared directly with DownloadStatusHandler and
 * DownloadTask.
 */
package com.cyvolio.tvassistant.upgrade;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.RemoteViews;

import com.plugin.common.utils.LogUtil;
import com.plugin.common.utils.NotificationUtils;
import com.cyvolio.tvassistant.R;
import com.cyvolio.tvassistant.TvAssistantAplication;
import com.cyvolio.tvassistant.common.RequestDispatcher;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class UpgradeWorker {

	/**
	 * One ID is used for the progress, success and failure notifications, so each one replaces the
	 * one before it.
	 */
	private static final int NOTIFICATION_ID = 10000;

	private static final String CHANNEL_ID = "upgrade";

	public static UpgradeWorker instance;

	/**
	 * Set only by initDownloadDir, and only when external storage is mounted.
	 */
	public static File downloadDir = null;

	public static File tempDir = null;

	Context context;

	NotificationManager notificationManager;

	Notification notification;

	RemoteViews notificationView;

	PendingIntent pendingIntent;

	private Intent notifyIntent;

	public static String appDirName = "xlTvAssistant/";

	String downloadUrl = null;

	/**
	 * Guards downloadFile itself against re-entry; it is separate from status, which guards
	 * startDownload.
	 */
	private boolean downloadRunning = false;

	int notificationId = NOTIFICATION_ID;

	String title;

	/**
	 * Set to downloading by startDownload and back to available only by DownloadStatusHandler.
	 */
	UpgradeWorkerDownloadStatus status = UpgradeWorkerDownloadStatus.available;

	ArrayList<DownloadListener> listeners = new ArrayList();

	Handler handler;

	public enum UpgradeWorkerDownloadStatus {

		downloading, available
	}

	 private UpgradeWorker(Context context) {
	  this.context = context;
	 }

	public static UpgradeWorker getInstance() {
		if (instance == null) {
			// Built with the application object as its context, not an activity.
			instance = new UpgradeWorker(TvAssistantAplication.getInstance());
		}
		return instance;
	}

	public static void initDownloadDir(String fileName) {
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			// Resolves to <external storage>/xlTvAssistant/ and creates the directory if it is
			// missing.
			downloadDir = new File(Environment.getExternalStorageDirectory() + "/" + appDirName);
			if (!downloadDir.exists()) {
				downloadDir.mkdirs(); // 创建目录
			}
		}
	}

	final File getApkFile() {
		// For example, a title "TV" gives downloadDir/TV.apk; the same title reuses and overwrites
		// the same file.
		return new File(downloadDir + "/" + title + ".apk");
	}

	public void addListener(DownloadListener listener) {
		listeners.add(listener);
	}

	public void startDownload(String title, String downloadUrl) {
		this.title = title;

		this.downloadUrl = downloadUrl;

		// Title and URL are stored before this busy check.
		if (status == UpgradeWorkerDownloadStatus.downloading) return;

		status = UpgradeWorkerDownloadStatus.downloading;

		for (DownloadListener listener : listeners) {
			listener.onDownloadStart();
		}

		// Runs before the task is dispatched, so downloadDir is set when DownloadTask calls
		// getApkFile.
		initDownloadDir(title);

		showDownloadNotification();

		// A new handler is made for each download on the calling thread's looper, and it must
		// exist before the task runs because downloadFile sends messages to it.
		handler = new DownloadStatusHandler(this);

		RequestDispatcher.getInstance().execute(new DownloadTask(this));
	}

	/**
	 * 下载安装包
	 * 
	 * @param urlString
	 *            下载地址
	 * @param filename
	 *            文件名
	 * @return 已下载的字节数
	 * @throws IOException
	 */
	public long downloadFile(String urlString, String filename) throws IOException {
		URL url = null;
		HttpURLConnection connection = null;
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			// 如果有文件正在下载，直接返回（finally 中仍会重置下载标记）
			if (downloadRunning) { return 0; }
			downloadRunning = true;

			url = new URL(urlString);
			connection = (HttpURLConnection) url.openConnection();

			if (connection != null) {
				connection.setConnectTimeout(10 * 1000);
				connection.setReadTimeout(10 * 1000);

				// The length is -1 when the server does not send it; then only the first chunk
				// reports 5 percent.
				int filesize = connection.getContentLength();

				// A 404 returns 0 after sending DOWNLOAD_FILE_NOTFOUND, so DownloadTask sends no
				// success message.
				if (connection.getResponseCode() == HttpURLConnection.HTTP_NOT_FOUND) {
					Message msg = new Message();
					msg.what = UpgradeChecker.DOWNLOAD_FILE_NOTFOUND;
					handler.sendMessage(msg);
					return 0;
				}
				is = connection.getInputStream();
				fos = new FileOutputStream(filename, false);

				byte[] buffer = new byte[1024];
				int len = 0;
				int total = 0;
				int percent = 0;
				while ((len = is.read(buffer)) != -1) {
					fos.write(buffer, 0, len);
					total += len;

					// 每5%通知一次更新
					if (percent == 0 || (filesize > 0 && total * 100L / filesize - 5 >= percent)) {
						percent += 5;

						// notificationView is the notification's contentView, so changing it and
						// notifying again redraws the progress bar.
						notificationView.setTextViewText(R.id.notificationPercent, percent + "%");
						notificationView.setProgressBar(R.id.notificationProgress, 100, percent, false);
						// 更新状态栏的下载进度
						notificationManager.notify(notificationId, notification);

						for (DownloadListener listener : listeners) {
							listener.onDownloadProgress(percent);
						}
					}
				}
				// An empty body returns 0, which DownloadTask does not treat as success.
				return total;
			}
		} catch (Exception e) {
			// Exceptions stop here after sending DOWNLOAD_FAIL, so DownloadTask's own catch sees
			// only failures thrown by the closes in finally.
			LogUtil.log(e.getMessage());
			Message msg = new Message();
			msg.what = UpgradeChecker.DOWNLOAD_FAIL;
			handler.sendMessage(msg);
		} finally {
			downloadRunning = false;
			if (connection != null) {
				connection.disconnect();
			}
			if (is != null) {
				is.close();
			}
			if (fos != null) {
				fos.close();
			}
		}
		// Reached after a caught exception or when openConnection returned null.
		return 0;
	}

	// 显示下载通知
	public void showDownloadNotification() {

		// 实例化通知管理器对象
		// 创建状态栏通知，更新下载进度
		String ns = Context.NOTIFICATION_SERVICE;
		// Stored in a field so that DownloadStatusHandler and cancelNotification can reuse the
		// same manager.
		notificationManager = (NotificationManager) context.getSystemService(ns);
		// 通知栏显示所用到的图片
		int icon = R.drawable.ic_launcher;
		// 要显示给用户的通知文字
		CharSequence tickerText = String.format(context.getString(R.string.downloadStart), context.getString(R.string.app_name));

		// 实例化Notification
		notification = newNotificationBuilder().setSmallIcon(icon).build();
		// 指定要显示的图片
		notification.icon = icon;
		// 显示在通知栏上面的标题
		notification.tickerText = tickerText;

		/**
		 * 显示在窗口中的View对象 参数 1.包名 2.布局ID
		 * */
		notificationView = new RemoteViews(context.getPackageName(), R.layout.notification_item);
		notificationView.setTextViewText(R.id.notificationTitle, context.getText(R.string.downloading));// 下载标题
		notificationView.setTextViewText(R.id.notificationPercent, "0%");// 百分比
		notificationView.setProgressBar(R.id.notificationProgress, 100, 0, false);
		notification.contentView = notificationView;
		notifyIntent = new Intent(context, UpgradeChecker.class);
		notifyIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// The download's pendingIntent is kept in a field; DownloadStatusHandler reuses it for the
		// failure notification.
		pendingIntent = PendingIntent.getActivity(context, 0, notifyIntent, 0);
		// 把PendingIntent设置给notification
		notification.contentIntent = pendingIntent;
		// 发出通知 id 应用程序中发出的每个Notification都必须有一个id，这个id在所针对的那个应用程序中必须是独一无二的
		notificationManager.notify(notificationId, notification);
	}

	// Android 8.0 起通知须属于一个渠道
	Notification.Builder newNotificationBuilder() {
		return NotificationUtils.builder(context, CHANNEL_ID, context.getString(R.string.app_name));
	}

	public void removeListener(DownloadListener listener) {
		listeners.remove(listener);
	}

	public void cancelNotification() {
		// notificationManager stays null until the first showDownloadNotification, so a cancel
		// before any download does nothing.
		if (notificationManager != null) {
			notificationManager.cancel(notificationId);
		}
	}

	public boolean isDownloading() {
		// Reads status, not downloadRunning, so it stays true until DownloadStatusHandler handles
		// a result.
		return UpgradeWorkerDownloadStatus.downloading == status;
	}

}
