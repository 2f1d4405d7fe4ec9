/*
 * Expandable list that draws a header over its top edge showing the group of the first visible
 * row. It pushes the header upward as the next group's row approaches. The adapter given to
 * setOnHeaderUpdateListener supplies the header and is told of group changes and header touches.
 * onMeasure sizes the header, onLayout and the scroll callbacks position it, and dispatchDraw
 * paints it. Nothing happens until setGroupCnt gives a positive count and a header exists.
 */
package com.talvadex.expandable.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

public class PinnedHeaderExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {
	
	private View headerView;
	private boolean headerPinned = false;
	private PinnedHeaderAdapter headerAdapter;
	private int headerWidth;
	private int headerHeight;
	/**
	 * While this is zero or negative, the header is neither measured, positioned, drawn nor
	 * hit-tested.
	 */
	int groupCount = 0;
	private int headerGroup = -1;

	/**
	 * The caller's own scroll listener. The view stays registered itself and forwards each event
	 * here.
	 */
	private OnScrollListener scrollListener;

	public PinnedHeaderExpandableListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public PinnedHeaderExpandableListView(Context context) {
		super(context);
		initView();
	}

	private void initView() {
		setFadingEdgeLength(0);
		setOnScrollListener(this);
	}

	protected void refreshHeader() {
		if (headerView == null||groupCount<=0) {
			return;
		}
		int position = getFirstVisiblePosition();
		// A child row reports its parent's group, so the header keeps showing the group the top
		// row belongs to.
		headerGroup = getPackedPositionGroup(this.getExpandableListPosition(position));
		if (headerAdapter != null) {
			headerAdapter.onHeaderGroupChanged(headerGroup);
		}
		positionHeader(position);
	}

	public void setGroupCnt(int count) {
		this.groupCount = count;
	}

	/**
	 * 下一个分组接近顶部时把header向上推出，否则固定在顶部
	 * 
	 * @param pos
	 */
	private void positionHeader(int pos) {

		int nextPos = pos + 1;
		// The header only moves when the row right below the first visible one starts the
		// following group.
		int nextPackedGroupPosition = this.getPackedPositionGroup(this.getExpandableListPosition(nextPos));
		if (nextPackedGroupPosition == headerGroup + 1) {

			// Child 1 is that next group's row, and its top minus the divider gives the free space
			// above it.
			View v = this.getChildAt(1);
			int groupDivider = v.getTop() - this.getDividerHeight();

			if (groupDivider <= this.headerHeight) {
				// Overlap in pixels. With header height 60, divider 2 and next row top 40, step is
				// 22, so the header spans -22 to 38.
				int step = this.headerHeight - v.getTop() + this.getDividerHeight();

				headerView.measure(MeasureSpec.makeMeasureSpec(this.headerWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(this.headerHeight, MeasureSpec.EXACTLY));
				headerView.layout(0, -step, headerWidth, headerHeight - step);
				Log.d("PinnedHeaderExpandableListView", String.format("refreshHeader  (%d,%d,%d,%d)", 0, -step, headerWidth, headerHeight - step));

			} else {
				headerView.measure(MeasureSpec.makeMeasureSpec(this.headerWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(this.headerHeight, MeasureSpec.EXACTLY));
				headerView.layout(0, 0, headerWidth, headerHeight);
				Log.d("PinnedHeaderExpandableListView", String.format("refreshHeader  (%d,%d,%d,%d)", 0, 0, headerWidth, headerHeight));

			}
		} else {
			headerView.measure(MeasureSpec.makeMeasureSpec(this.headerWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(this.headerHeight, MeasureSpec.EXACTLY));
			headerView.layout(0, 0, headerWidth, headerHeight);
			Log.d("PinnedHeaderExpandableListView", String.format("refreshHeader  (%d,%d,%d,%d)", 0, 0, headerWidth, headerHeight));

		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (headerView == null||this.groupCount<=0) {
			return;
		}

		// Drawn after super so the header sits above the list rows.
		drawChild(canvas, headerView, getDrawingTime());
	}

	/**
	 * 重写让header也可以接收点击事件
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		int x = (int) ev.getX();
		int y = (int) ev.getY();
		Log.d("PinnedHeaderExpandableListView", "dispatchTouchEvent");
		pointToPosition(x, y);
		// Touches inside the header's current vertical span go to the adapter and are consumed, so
		// the rows below never see them.
		if (groupCount > 0 && headerView != null && y >= headerView.getTop() && y <= headerView.getBottom()) {
			if (headerAdapter != null) {
				headerAdapter.onHeaderTouch(ev);
			}
			return true;
		} else {
			return super.dispatchTouchEvent(ev);
		}

	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		Log.d("PinnedHeaderExpandableListView", "onLayout");
		super.onLayout(changed, l, t, r, b);
		if (headerView == null||this.groupCount<=0) {
			return;
		}
		
		// Re-pins after each layout so the header follows rows that moved without a scroll event.
		positionHeader(getFirstVisiblePosition());
	}


	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Log.d("PinnedHeaderExpandableListView", "onMeasure");
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (headerView == null||this.groupCount<=0) {
			return;
		}
		// The header is not a real child, so it is measured with the list's own specs here and its
		// size is cached for positionHeader.
		measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
		headerWidth = headerView.getMeasuredWidth();
		headerHeight = headerView.getMeasuredHeight();

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (totalItemCount > 0) {
			refreshHeader();
		}
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Refreshes once scrolling settles so the final position is shown.
		if (headerView != null && scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
			refreshHeader();
		}
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		// Skipping itself keeps the registration in initView from overwriting the forwarded
		// listener.
		if (l != this) {
			this.scrollListener = l;
		}
		super.setOnScrollListener(this);
	}

	public void setOnHeaderUpdateListener(PinnedHeaderAdapter adapter) {
		headerAdapter = adapter;
		if (adapter == null) {
			return;
		} else {
			headerView = adapter.getHeaderView();
			// Reports the current top group at once so the header shows the right content before
			// any scroll.
			headerGroup = getPackedPositionGroup(this.getExpandableListPosition(this.getFirstVisiblePosition()));
			adapter.onHeaderGroupChanged(headerGroup);
		}
		requestLayout();
		postInvalidate();
	}
}
