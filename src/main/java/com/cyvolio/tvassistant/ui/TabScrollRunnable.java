package com.cyvolio.tvassistant.ui;

import android.view.View;

/**
 * Scrolls the indicator so that the selected tab stands in its middle.
 */
class TabScrollRunnable implements Runnable {
	final CustomPageIndicator indicator;
	final View tabView;

	TabScrollRunnable(CustomPageIndicator indicator, View tabView) {
		this.indicator = indicator;
		this.tabView = tabView;
	}

	@Override
	public void run() {
		int scrollX = tabView.getLeft() - (indicator.getWidth() - tabView.getWidth()) / 2;
		indicator.smoothScrollTo(scrollX, 0);
		indicator.scrollRunnable = null;
	}
}
