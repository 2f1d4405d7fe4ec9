/*
 * Shows a horizontally scrolling row of tabs kept in step with a ViewPager. Tab views come from
 * the pager adapter, which must implement ItemViewProvider, and are reused across refreshes.
 * Selecting a page marks its tab selected and posts a scroll toward it. The indicator registers
 * itself as the pager's page change listener and forwards each event to an optional listener of
 * its own. setViewPager must therefore run before notifyDataSetChanged or setCurrentItem.
 */
package com.cyvolio.tvassistant.ui;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.viewpagerindicator.PageIndicator;

/**
 * 自定义Tab
 */
public class CustomPageIndicator extends HorizontalScrollView implements
		PageIndicator {

	private static final CharSequence emptyText = "";
	/**
	 * Sole child of the scroll view, holding one tab view per adapter page at the matching index.
	 */
	private final LinearLayout tabContainer;
	PullStateListener tabClickListener;
	/**
	 * One handler is shared by every tab, and each tab's tag is set to its index so clicks can be
	 * told apart.
	 */
	private final View.OnClickListener tabClickHandler = new TabClickHandler(this);

	private int currentItem;

	private ViewPager.OnPageChangeListener pageChangeListener;

	/**
	 * Most recent pending scroll, kept so it can be cancelled when superseded or detached and
	 * reposted on reattach.
	 */
	Runnable scrollRunnable;

	private int tabWidth;

	ViewPager viewPager;

	public CustomPageIndicator(Context context) {
		this(context, null);
	}

	public CustomPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);

		setHorizontalScrollBarEnabled(false);
		tabContainer = new LinearLayout(context);
		addView(tabContainer, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void setOnTabClickListener(PullStateListener listener) {
		this.tabClickListener = listener;
	}

	/**
	 * Cancelling the previous runnable first leaves only the latest target to run, so quick page
	 * changes do not queue several scrolls.
	 */
	private void scrollToChild(int item) {
		final View tabView = tabContainer.getChildAt(item);
		if (null != scrollRunnable) {
			removeCallbacks(scrollRunnable);
		}
		scrollRunnable = new TabScrollRunnable(this, tabView);
		post(scrollRunnable);
	}

	@Override
	public void notifyDataSetChanged() {
		final PagerAdapter pagerAdapter = viewPager.getAdapter();
		if (!(pagerAdapter instanceof ItemViewProvider)) {
			throw new RuntimeException(
					"use CustomPageIndicator, adapter must implements CustomPagerAdapter");
		}
		final ItemViewProvider itemViewProvider = ((ItemViewProvider) pagerAdapter);

		final int count = pagerAdapter.getCount();

		// Snapshots the current children so the provider can reuse them; indexes past the existing
		// children yield null.
		final View[] views = new View[count];
		for (int i = 0; i < count; i++) {
			views[i] = tabContainer.getChildAt(i);
		}
		View view = null;
		for (int i = 0; i < count; i++) {
			view = itemViewProvider.getItemView(views[i], i);
			// A new view replaces the old one at the same index with zero width and weight 1, so
			// tabs share the container width evenly.
			if (views[i] != view) {// 重新设置
				tabContainer.removeView(views[i]);

				final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
				view.setLayoutParams(lp);

				tabContainer.addView(view, i);
			}
			view.setTag(i);
			view.setOnClickListener(tabClickHandler);
		}

		// Example: after dropping to 3 pages with currentItem 5, it becomes 2.
		if (currentItem > count) {
			// 删除了一个tab
			currentItem = count - 1;
		}

		setCurrentItem(currentItem);
		tabContainer.requestLayout();
		requestLayout();
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (null != scrollRunnable) {
			post(scrollRunnable);
		}
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (null != scrollRunnable) {
			removeCallbacks(scrollRunnable);
		}
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		final boolean lockedExpanded = widthMode == MeasureSpec.EXACTLY;

		// The viewport is filled only when the width is exact, so tabs stretch across a
		// fixed-width indicator.
		setFillViewport(lockedExpanded);

		final int childCount = tabContainer.getChildCount();

		// Example: a width of 1000 gives tabWidth 400 with three or more tabs and 500 with two;
		// one tab or an unspecified width gives -1.
		if (childCount > 1
				&& (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST)) {
			if (childCount > 2) {
				tabWidth = (int) (MeasureSpec.getSize(widthMeasureSpec) * 0.4f);
			} else {
				tabWidth = MeasureSpec.getSize(widthMeasureSpec) / 2;
			}
		} else {
			tabWidth = -1;
		}

		final int oldWidth = getMeasuredWidth();
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		final int newWidth = getMeasuredWidth();

		if (lockedExpanded && oldWidth != newWidth) {
			// Recenter the tab display if we're at a new (scrollable) size.
			setCurrentItem(currentItem);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (pageChangeListener != null) {
			pageChangeListener.onPageScrollStateChanged(state);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		if (pageChangeListener != null) {
			pageChangeListener.onPageScrolled(position, positionOffset,
					positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		setCurrentItem(position);
		if (pageChangeListener != null) {
			pageChangeListener.onPageSelected(position);
		}
	}

	@Override
	public void setCurrentItem(int item) {
		if (null == viewPager) {
			throw new IllegalStateException("ViewPager has not been bound.");
		}

		currentItem = item;
		viewPager.setCurrentItem(item);

		final int tabCount = tabContainer.getChildCount();
		// Every tab is updated so only the one at the given index stays selected; an out-of-range
		// index leaves none selected and posts no scroll.
		for (int i = 0; i < tabCount; i++) {
			final View child = tabContainer.getChildAt(i);
			final boolean isSelected = (i == item);
			child.setSelected(isSelected);
			if (isSelected) {
				scrollToChild(item);
			}
		}
	}

	@Override
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		pageChangeListener = listener;
	}

	@Override
	public void setViewPager(ViewPager view) {
		// Rebinding the same pager does nothing, while binding a new one first clears the listener
		// on the old pager.
		if (viewPager != view) {
			if (viewPager != null) {
				viewPager.setOnPageChangeListener(null);
			}

			final PagerAdapter adapter = view.getAdapter();
			if (adapter == null) {
				throw new IllegalStateException(
						"ViewPager does not have adapter instance.");
			}

			viewPager = view;
			view.setOnPageChangeListener(this);
			// Tabs are built only after the pager is stored, because the refresh reads its
			// adapter.
			notifyDataSetChanged();
		}
	}

	@Override
	public void setViewPager(ViewPager view, int initialPosition) {
		setViewPager(view);
		// Binding comes first because setCurrentItem throws when no pager is set.
		setCurrentItem(initialPosition);
	}

}
