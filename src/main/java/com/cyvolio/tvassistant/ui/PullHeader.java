package com.cyvolio.tvassistant.ui;

import android.content.Context;
import android.widget.TextView;

import com.cyvolio.downloadprovider.androidutil.DensityUtil;
import com.cyvolio.tvassistant.R;

/**
 * The pull header of XListView and PullToRefreshView: its height follows the finger, a release
 * past the pull distance starts a refresh, and it stays open until complete.
 */
class PullHeader {

	static final float PULL_RATIO = 1.8f;

	final XListViewHeader view;
	final TextView timeView;
	final int pullDistance;
	boolean refreshing;
	private int height;

	PullHeader(Context context) {
		view = new XListViewHeader(context);
		timeView = (TextView) view.findViewById(R.id.xlistview_header_time);
		pullDistance = DensityUtil.dip2px(context, 60);
	}

	int getHeight() {
		return height;
	}

	void pull(float deltaY) {
		setHeight(height + (int) (deltaY / PULL_RATIO));
		view.setState(height > pullDistance ? 1 : 0);
	}

	/**
	 * True when this release starts a refresh; a shorter pull closes the header.
	 */
	boolean release() {
		if (refreshing || height == 0) {
			return false;
		}
		if (height > pullDistance) {
			refreshing = true;
			view.setState(2);
			setHeight(pullDistance);
			return true;
		}
		setHeight(0);
		return false;
	}

	void complete() {
		refreshing = false;
		view.setState(0);
		setHeight(0);
	}

	private void setHeight(int h) {
		height = Math.max(h, 0);
		view.setVisiableHeight(height);
	}
}
