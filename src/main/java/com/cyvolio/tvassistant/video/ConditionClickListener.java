/*
 * Handles a tap on one filter option inside a FlowLayout row. It clears the highlight from every
 * option in that row and marks the tapped one. It then stores the option's text as the date, area
 * or category request parameter, chosen by the row's id, and reloads the list. Each option's tag
 * holds a Boolean meaning "currently selected", which is read here and rewritten for the whole
 * row.
 */
package com.cyvolio.tvassistant.video;

import android.view.View;
import android.widget.TextView;

import com.cyvolio.tvassistant.R;
import com.cyvolio.tvassistant.ui.FlowLayout;

class ConditionClickListener implements View.OnClickListener {

	final VideoListActivity activity;
	final FlowLayout layout;

    ConditionClickListener(VideoListActivity activity, FlowLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void onClick(View view) {
        // Tapping the option that is already selected does nothing, so no reload is triggered.
        boolean selected = (Boolean) view.getTag();
        if (selected) {
            return;
        }
        // Resets every child, the tapped one included, so only the tapped option stays marked
        // afterwards.
        for (int i = 0; i < layout.getChildCount(); i++) {
            TextView childView = (TextView) layout.getChildAt(i);
            childView.setTextColor(activity.getResources().getColor(R.color.sys_text_color));
            childView.setTag(false);
            childView.setBackgroundResource(0);
        }
        activity.setConditionSelected((TextView) view, true);
        ((TextView) view).setTag(true);
        // Rows with any other id change only the highlight; no request parameter is written.
        switch (layout.getId()) {
        case R.id.layout_video_condition_date:
        	activity.requestParams.put("date", ((TextView) view).getText().toString());
            break;
        case R.id.layout_video_condition_area:
            activity.requestParams.put("area", ((TextView) view).getText().toString());
            break;
        case R.id.layout_video_condition_category:
        	activity.requestParams.put("category", ((TextView) view).getText().toString());
            break;
        default:
            break;
        }
        // While a request is in flight the list is left alone, but the new parameter is still
        // stored in requestParams.
        if (!activity.loading) {
            activity.videos.clear();
            activity.loadVideos();
        }
    }
}
