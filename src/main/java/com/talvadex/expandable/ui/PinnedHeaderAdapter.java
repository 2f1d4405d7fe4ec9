/*
 * Supplies the pinned header view and receives its group changes and touches.
 */
package com.talvadex.expandable.ui;

import android.view.MotionEvent;
import android.view.View;

public interface PinnedHeaderAdapter {
	
	public View getHeaderView();
	public void onHeaderGroupChanged(int group);
    public void onHeaderTouch(MotionEvent ev);
}
