package com.cyvolio.tvassistant.ui;

/**
 * Hears an XListView: a pull on its header asks for a refresh, a pull on its footer for the next
 * page, or, once the list has said there is no more, tells that.
 */
public interface XListViewListener {

	public void onRefresh();

	public void onLoadMore();

	public void onNoMoreData();
}
