/*
 * Callback invoked with the PullToRefreshView whose footer refresh was triggered.
 */
package com.cyvolio.tvassistant.ui;

public interface OnFooterRefreshListener{
	public void onFooterRefresh(PullToRefreshView view);
}
