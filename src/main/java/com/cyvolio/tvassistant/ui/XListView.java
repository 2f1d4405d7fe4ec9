package com.cyvolio.tvassistant.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListAdapter;
import android.widget.ListView;


/**
 * A ListView with pull-to-refresh on its header and pull-to-load-more on its footer. Pulling the
 * top of the list down past the pull distance and letting go refreshes; pulling its end up past
 * it loads the next page, or, once setNoMoreData was called, tells the listener there is no more.
 */
public class XListView extends ListView {

	private final PullHeader header;
	private final XListViewFooter footer;
	private XListViewListener listener;
	private boolean footerAdded;
	private boolean pullRefreshEnabled = true;
	private boolean pullLoadEnabled;
	private boolean loading;
	private boolean noMoreData;
	private float lastY;

	public XListView(Context context) {
		this(context, null);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		header = new PullHeader(context);
		addHeaderView(header.view);
		footer = new XListViewFooter(context);
		footer.hideContent();
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The footer goes in once, after any header views the screen added.
		if (!footerAdded) {
			footerAdded = true;
			addFooterView(footer);
		}
		super.setAdapter(adapter);
	}

	public void setXListViewListener(XListViewListener listener) {
		this.listener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnabled = enable;
		if (!enable && !header.refreshing) {
			header.complete();
		}
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoadEnabled = enable;
		loading = false;
		if (enable) {
			footer.showContent();
			footer.setState(noMoreData ? 3 : 0);
		} else {
			footer.hideContent();
		}
	}

	public void disableLoadMore() {
		setPullLoadEnable(false);
	}

	public void setRefreshTime(String time) {
		header.timeView.setText(time);
	}

	public void stopRefresh() {
		header.complete();
	}

	public void stopLoadMore() {
		loading = false;
		footer.setState(noMoreData ? 3 : 0);
	}

	/**
	 * The list holds every page: a later pull on the footer calls onNoMoreData, not onLoadMore.
	 */
	public void setNoMoreData() {
		noMoreData = true;
		stopLoadMore();
	}

	public void resetLoadMore() {
		noMoreData = false;
		stopLoadMore();
	}

	public void reset() {
		stopRefresh();
		resetLoadMore();
	}

	private void startLoadMore() {
		if (noMoreData) {
			footer.setState(3);
			if (listener != null) {
				listener.onNoMoreData();
			}
			return;
		}
		loading = true;
		footer.setState(2);
		if (listener != null) {
			listener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			if (pullRefreshEnabled && !header.refreshing && getFirstVisiblePosition() == 0
					&& (header.getHeight() > 0 || deltaY > 0)) {
				header.pull(deltaY);
			} else if (pullLoadEnabled && !loading && getLastVisiblePosition() == getCount() - 1
					&& (footer.getBottomMargin() > 0 || deltaY < 0)) {
				int margin = Math.max(footer.getBottomMargin() - (int) (deltaY / PullHeader.PULL_RATIO), 0);
				footer.setBottomMargin(margin);
				if (!noMoreData) {
					footer.setState(margin > header.pullDistance ? 1 : 0);
				}
			}
			break;
		default:
			if (header.release() && listener != null) {
				listener.onRefresh();
			}
			if (footer.getBottomMargin() > 0) {
				boolean pulledEnough = footer.getBottomMargin() > header.pullDistance;
				footer.setBottomMargin(0);
				if (pulledEnough) {
					startLoadMore();
				}
			}
			break;
		}
		return super.onTouchEvent(ev);
	}
}
