/*
 * Turns vertical drags into header or footer pulls. onInterceptTouchEvent takes the gesture from
 * the child once a move goes down with the content at its top, or up with the content at its end.
 * onTouchEvent then feeds each move to PullHeader, or to the footer's bottom margin. When the
 * finger lifts or the gesture is cancelled, each side decides whether to start its refresh, and
 * both use the header's pullDistance as the threshold.
 */
package com.cyvolio.tvassistant.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;


/**
 * Wraps the list or grid given in its layout with the pull header and footer of XListView. A pull
 * down at the content's top past the pull distance asks the header listener for a refresh; a pull
 * up at its end asks the footer listener for more. Each stays open until its complete call.
 */
public class PullToRefreshView extends LinearLayout {

	public enum Mode {
		HEADER, FOOTER, BOTH
	}

	private final PullHeader header;
	private final XListViewFooter footer;
	private View content;
	private Mode mode = Mode.BOTH;
	private OnHeaderRefreshListener headerListener;
	private OnFooterRefreshListener footerListener;
	/**
	 * The footer's counterpart of PullHeader.refreshing: true from a long enough release until
	 * onFooterComplete.
	 */
	private boolean footerRefreshing;
	/**
	 * Raw Y of the last DOWN or handled MOVE; every delta is measured from it.
	 */
	private float lastY;

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		header = new PullHeader(context);
		footer = new XListViewFooter(context);
		footer.hideContent();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Needs a layout with at least one child, the scrolling content. Its weight of 1 leaves
		// header and footer only their wrapped height.
		content = getChildAt(0);
		content.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		// Index 0 puts the header above the content; the footer is added last, below it.
		addView(header.view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void setMode(Mode mode) {
		this.mode = mode;
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		headerListener = listener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		footerListener = listener;
	}

	public void setLastUpdated(String lastUpdated) {
		header.timeView.setText(lastUpdated);
	}

	public void onHeaderComplete(String lastUpdated) {
		header.complete();
		setLastUpdated(lastUpdated);
	}

	public void onFooterComplete() {
		footerRefreshing = false;
		footer.setBottomMargin(0);
		footer.hideContent();
	}

	private boolean canPullHeader(float deltaY) {
		// canScrollVertically(-1) is false only at the top, so a downward move there counts.
		return mode != Mode.FOOTER && !header.refreshing && deltaY > 0 && !content.canScrollVertically(-1);
	}

	private boolean canPullFooter(float deltaY) {
		return mode != Mode.HEADER && !footerRefreshing && deltaY < 0 && !content.canScrollVertically(1);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			lastY = ev.getRawY();
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			// lastY is not advanced while intercepting, so the delta counts from the DOWN point
			// until this view takes the gesture.
			float deltaY = ev.getRawY() - lastY;
			return canPullHeader(deltaY) || canPullFooter(deltaY);
		}
		return false;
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
			// An open header keeps taking moves in both directions, so dragging back up shrinks
			// it. The header also wins when both sides could apply.
			if (!header.refreshing && (header.getHeight() > 0 || canPullHeader(deltaY))) {
				header.pull(deltaY);
			} else if (!footerRefreshing && (footer.getBottomMargin() > 0 || canPullFooter(deltaY))) {
				// An upward move gives a negative deltaY, so subtracting it grows the margin.
				// Example: deltaY -90 on margin 0 gives 50 after the 1.8 ratio.
				int margin = Math.max(footer.getBottomMargin() - (int) (deltaY / PullHeader.PULL_RATIO), 0);
				footer.showContent();
				footer.setBottomMargin(margin);
				footer.setState(margin > header.pullDistance ? 1 : 0);
			}
			break;
		default:
			// release is true only for a header pulled past pullDistance while not already
			// refreshing.
			if (header.release() && headerListener != null) {
				headerListener.onHeaderRefresh(this);
			}
			// A footer pulled past pullDistance starts loading and snaps its margin back to 0; a
			// shorter pull closes it through onFooterComplete.
			if (!footerRefreshing && footer.getBottomMargin() > 0) {
				if (footer.getBottomMargin() > header.pullDistance) {
					footerRefreshing = true;
					footer.setBottomMargin(0);
					footer.setState(2);
					if (footerListener != null) {
						footerListener.onFooterRefresh(this);
					}
				} else {
					onFooterComplete();
				}
			}
			break;
		}
		// Returning true keeps the rest of the gesture coming to this view.
		return true;
	}
}
