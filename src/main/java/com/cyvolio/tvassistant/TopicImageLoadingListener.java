/*
 * Puts a loaded topic icon into its slot with rounded corners. Start, failure and cancel are
 * ignored, so a slot whose load fails keeps the image it already had.
 */
package com.cyvolio.tvassistant;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.cyvolio.downloadprovider.androidutil.BitmapUtil;

class TopicImageLoadingListener implements ImageLoadingListener {
	final HomeViewController owner;
	final ImageView image;

	TopicImageLoadingListener(HomeViewController host, ImageView view) {
		owner = host;
		image = view;
	}

	@Override
	public void onLoadingCancelled(String arg0, View arg1) {
	}

	@Override
	public void onLoadingComplete(String arg0, View arg1, Bitmap icon) {
		// Radius 20 is passed to BitmapUtil.toRoundCorner, and its result replaces the bitmap the
		// loader delivered.
		icon = BitmapUtil.toRoundCorner(icon, 20);
		// The target view is set directly because loadImage was called without a view, so arg1
		// cannot be used.
		image.setImageDrawable(new BitmapDrawable(icon));
	}

	@Override
	public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
	}

	@Override
	public void onLoadingStarted(String arg0, View arg1) {
	}
}
