package com.cyvolio.tvassistant.search;

import android.support.v4.view.ViewPager;

/**
 * Keeps the activity's current tab in step with the page shown, so a tab click acts on the page
 * in view.
 */
class TabPageChangeListener implements ViewPager.OnPageChangeListener {
	final SearchIndexActivity activity;

	TabPageChangeListener(SearchIndexActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		activity.currentTab = position;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
