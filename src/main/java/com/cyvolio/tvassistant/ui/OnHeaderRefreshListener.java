/*
 * Callback invoked with the PullToRefreshView whose header refresh was triggered.
 */
package com.cyvolio.tvassistant.ui;

public interface OnHeaderRefreshListener{
	public void onHeaderRefresh(PullToRefreshView view);
}
