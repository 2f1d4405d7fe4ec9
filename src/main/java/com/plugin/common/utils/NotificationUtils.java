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
		Notification.Builder builder = builder(activity, CHANNEL_ID, title);
		Intent intent = new Intent(activity, activity.getClass());
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		builder.setSmallIcon(iconId).setContentTitle(title).setOngoing(true)
				.setContentIntent(PendingIntent.getActivity(activity, 0, intent, PendingIntent.FLAG_IMMUTABLE));
		manager.notify(NOTIFICATION_ID, builder.build());
	}

	/**
	 * A builder for a notification of the given channel, which Android 8.0 and later need and
	 * which is made here when missing.
	 */
	public static Notification.Builder builder(Context context, String channelId, CharSequence name) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			manager.createNotificationChannel(new NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_LOW));
			return new Notification.Builder(context, channelId);
		}
		return new Notification.Builder(context);
	}
}
