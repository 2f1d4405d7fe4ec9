/*
 * Passes Universal Image Loader callbacks back to NotificationHelper. A push icon load that
 * completes, fails or is cancelled still shows the push notification, with the bitmap only when
 * loading completed.
 */
package com.cyvolio.tvassistant.pushmessage;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ImageLoadListener implements ImageLoadingListener {
	final ImageLoadTask task;
	ImageLoadListener(ImageLoadTask task){
		this.task = task;
	}
	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		task.helper.showPushNotification(task.response, null);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		task.helper.showPushNotification(task.response, loadedImage);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		task.helper.showPushNotification(task.response, null);
	}

	/**
	 * Nothing is done when loading starts; the notification waits for one of the three ending
	 * callbacks.
	 */
	@Override
	public void onLoadingStarted(String imageUri, View view) {					

	}

}
