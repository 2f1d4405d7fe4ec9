/*
 * Runnable posted by NotificationHelper.loadPushImage that starts an asynchronous load of the push
 * icon URL. Its listener then shows the notification with the loaded bitmap, or with none.
 */
package com.cyvolio.tvassistant.pushmessage;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyvolio.tvassistant.protocol.PushMessageResponse;

class ImageLoadTask implements Runnable {
	final String imageUrl;
	final PushMessageResponse response;
	final NotificationHelper helper;
	ImageLoadTask(NotificationHelper helper, final String imageUrl, PushMessageResponse response){
		this.helper = helper;
		this.imageUrl = imageUrl;
		this.response = response;
	}
	@Override
	public void run() {
		ImageLoader.getInstance().loadImage(imageUrl, new ImageLoadListener(this));
	}
}
