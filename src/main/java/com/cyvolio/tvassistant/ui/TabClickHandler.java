package com.cyvolio.tvassistant.ui;

import android.view.View;

/**
 * A tap on a tab: the listener hears the tab's index while the old page is still current, then
 * the indicator moves to that tab.
 */
class TabClickHandler implements View.OnClickListener {
	final CustomPageIndicator indicator;

	TabClickHandler(CustomPageIndicator indicator) {
		this.indicator = indicator;
	}

	@Override
	public void onClick(View view) {
		int index = (Integer) view.getTag();
		if (indicator.tabClickListener != null) {
			indicator.tabClickListener.onStateChanged(index);
		}
		indicator.setCurrentItem(index);
	}
}
