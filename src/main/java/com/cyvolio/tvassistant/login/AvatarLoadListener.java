/*
 * Image loader callback that puts the finished avatar bitmap into the UserInfoActivity's avatar
 * view. Failed or cancelled loads leave the view unchanged.
 */
package com.cyvolio.tvassistant.login;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class AvatarLoadListener extends SimpleImageLoadingListener {
	final UserInfoActivity activity;

	AvatarLoadListener(UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		activity.avatarView.setImageBitmap(loadedImage);
	}
}
