/*
 * Lays out children left to right and wraps to a new row when the next child, margins included,
 * would pass the inner width. onMeasure sizes the layout from the widest row and the summed row
 * heights. onLayout regroups children into rows and places each at a running left offset. The
 * tallest child in each row sets the step down to the next row.
 */
package com.cyvolio.tvassistant.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 流式布局
 */
public class FlowLayout extends ViewGroup {

	// 存放所有的行
	private List<List<View>> rows = new ArrayList<List<View>>();

	// 存储所有行的最大高度值
	private List<Integer> rowHeights = new ArrayList<Integer>();

	public FlowLayout(Context context) {
		this(context, null);
	}

	public FlowLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Children must carry MarginLayoutParams because measuring and layout cast to it, and this
	 * override supplies them for views inflated from XML.
	 */
	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new MarginLayoutParams(getContext(), attrs);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		rows.clear();
		rowHeights.clear();
		int width = getWidth();
		int lineWidth = 0;
		int lineHeight = 0;
		// 存放一行中的所有View
		List<View> views = new ArrayList<View>();
		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			View childView = getChildAt(i);
			MarginLayoutParams lp = (MarginLayoutParams) childView
					.getLayoutParams();
			// A child wider than the space left starts a new row; if the very first child is too
			// wide, an empty row of height 0 is recorded before it.
			int childWidth = childView.getMeasuredWidth();
			int childHeight = childView.getMeasuredHeight();
			// 换行
			if (childWidth + lineWidth + lp.leftMargin + lp.rightMargin > width
					- getPaddingLeft() - getPaddingRight()) {
				// 记录当前行最大高度以及当前行的View
				rowHeights.add(lineHeight);
				rows.add(views);

				// 行宽度置0，行高度取当前View的高度
				lineWidth = 0;
				lineHeight = childHeight + lp.topMargin + lp.bottomMargin;
				views = new ArrayList<View>();
			}

			// Runs for every child, so a wrapped child also becomes the first entry of the fresh
			// row.
			lineWidth += childWidth + lp.leftMargin + lp.rightMargin;
			lineHeight = Math.max(lineHeight, childHeight + lp.topMargin
					+ lp.bottomMargin);
			views.add(childView);
		}

		// 最后一行
		rows.add(views);
		rowHeights.add(lineHeight);
		int left = getPaddingLeft();
		int top = getPaddingTop();

		int maxRowCount = rows.size();
		for (int i = 0; i < maxRowCount; i++) {
			List<View> row = rows.get(i);
			int lineHeight2 = rowHeights.get(i);

			for (int j = 0; j < row.size(); j++) {
				View child = row.get(j);

				// GONE children are not placed, but their measured widths were still counted when
				// grouping rows above.
				if (child.getVisibility() == View.GONE) {
					continue;
				}
				MarginLayoutParams lp = (MarginLayoutParams) child
						.getLayoutParams();

				// 计算childView的left,top,right,bottom

				int lc = left + lp.leftMargin;
				int tc = top + lp.topMargin;
				int rc = lc + child.getMeasuredWidth();
				int bc = tc + child.getMeasuredHeight();

				child.layout(lc, tc, rc, bc);

				left += child.getMeasuredWidth() + lp.leftMargin
						+ lp.rightMargin;
			}
			// Each row restarts at the left padding and moves down by its tallest child plus that
			// child's margins.
			left = getPaddingLeft();
			top += lineHeight2;
		}

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
		int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
		int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
		int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

		int width = 0;
		// 总高度
		int height = 0;

		// 记录每一行的宽度，width不断取最大宽度
		int lineWidth = 0;
		// 每一行的高度，累加至height
		int lineHeight = 0;
		int cCount = getChildCount();
		for (int i = 0; i < cCount; i++) {
			View child = getChildAt(i);

			// 测量子view
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			MarginLayoutParams lp = (MarginLayoutParams) child
					.getLayoutParams();

			// 子View占据的宽度
			int childWidth = child.getMeasuredWidth() + lp.leftMargin
					+ lp.rightMargin;
			// 子View占据的高度
			int childHeight = child.getMeasuredHeight() + lp.topMargin
					+ lp.bottomMargin;

			// Example: with 300 px inside the padding and children 120, 120 and 100 wide with
			// margins, the third makes 340 > 300 and wraps. Width becomes 240, and height becomes
			// both row heights added.
			if (lineWidth + childWidth > sizeWidth - getPaddingLeft()
					- getPaddingRight()) {
				// 对比得到最大的宽度
				width = Math.max(width, lineWidth);
				// 叠加上一行的高度
				height += lineHeight;

				lineWidth = childWidth;
				lineHeight = childHeight;
			} else {
				lineWidth += childWidth;
				lineHeight = Math.max(lineHeight, childHeight);
			}

			// 最后一个View
			if (i == cCount - 1) {
				// The last row is never closed by a wrap, so its width and height are added here.
				width = Math.max(lineWidth, width);
				height += lineHeight;
			}
		}
		Log.w("TAG", sizeWidth + "");
		Log.w("TAG", width + getPaddingLeft() + getPaddingRight() + "");
		Log.w("TAG", height + getPaddingBottom() + getPaddingTop() + "");

		// An exact spec keeps its own size, while any other mode reports the content size plus
		// padding.
		setMeasuredDimension(modeWidth == MeasureSpec.EXACTLY ? sizeWidth
				: (width + getPaddingLeft() + getPaddingRight()),
				modeHeight == MeasureSpec.EXACTLY ? sizeHeight
						: (height + getPaddingBottom() + getPaddingTop()));

	}

}
