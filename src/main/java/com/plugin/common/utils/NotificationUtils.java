package com.plugin.common.utils;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * The app's own entry in the notification bar, which brings the given screen back.
 */
public class NotificationUtils {

	private static final String CHANNEL_ID = "app";
	private static final int NOTIFICATION_ID = 1;

	public static void show(Activity activity, int iconId, int titleId) {
		NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		String title = activity.getString(titleId);
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, title, NotificationManager.IMPORTANCE_LOW));
			builder = new Notification.Builder(activity, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(activity);
		}
		Intent intent = new Intent(activity, activity.getClass());
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		builder.setSmallIcon(iconId).setContentTitle(title).setOngoing(true)
				.setContentIntent(PendingIntent.getActivity(activity, 0, intent, PendingIntent.FLAG_IMMUTABLE));
		manager.notify(NOTIFICATION_ID, builder.build());
	}
}
