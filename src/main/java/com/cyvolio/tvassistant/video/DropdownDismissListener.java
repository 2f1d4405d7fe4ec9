/*
 * When the condition popup closes, puts the default drawable back on the left of the select label,
 * undoing the select_open icon that VideoListOptionClickListener sets.
 */
package com.cyvolio.tvassistant.video;

import android.widget.PopupWindow;

import com.cyvolio.tvassistant.R;

class DropdownDismissListener implements PopupWindow.OnDismissListener {

	final VideoListActivity activity;

    DropdownDismissListener(VideoListActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("deprecation")
	@Override
    public void onDismiss() {
        activity.selectText.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.drawable.select_default), null, null,
                null);
    }
}
