package com.cyvolio.tvassistant.remote;

import android.support.v4.view.ViewPager;

/**
 * Keeps the task screen's current tab, which TabChangeListener compares to tell a reselection.
 */
class RemotePageChangeListener implements ViewPager.OnPageChangeListener {

	final RemoteDownloadBaseActivity activity;

	RemotePageChangeListener(RemoteDownloadBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		activity.currentTab = position;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
