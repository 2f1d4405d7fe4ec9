/*
 * Retry action on the empty view: resets the first-load flags, then reloads the current app list
 * page and the gallery.
 */
package com.cyvolio.tvassistant;

import android.view.View;

class RetryClickListener2 implements View.OnClickListener {
	final HomeViewController owner;

	RetryClickListener2(HomeViewController host) {
		owner = host;
	}

	@Override
	public void onClick(View v) {
		owner.galleryRequesting = true;
		owner.firstLoad = true;
		owner.loadAppList();
		owner.loadGallery();
	}
}
