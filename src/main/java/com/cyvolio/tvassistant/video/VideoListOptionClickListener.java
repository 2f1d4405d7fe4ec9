/*
 * Handles the sort and filter controls on the list screen. The hot and new buttons switch each
 * other's highlight, set the order request parameter and reload from an empty list. The select
 * button swaps in the open icon and shows the condition panel; DropdownDismissListener restores
 * the default icon when the popup closes.
 */
package com.cyvolio.tvassistant.video;

import android.view.View;

import com.cyvolio.tvassistant.R;

class VideoListOptionClickListener implements View.OnClickListener {

	final VideoListActivity activity;
	
	VideoListOptionClickListener(VideoListActivity activity){
		this.activity = activity;
	}
	
    @SuppressWarnings("deprecation")
	@Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.order_hot:
                activity.setConditionSelected(activity.orderNewView, false);
                activity.setConditionSelected(activity.orderHotView, true);
                activity.requestParams.put("order", "hot");
                activity.videos.clear();
                // Reload starts from an emptied list, so the adapter shows only results fetched
                // with the new order.
                activity.loadVideos();
                break;
            case R.id.order_new:
                activity.setConditionSelected(activity.orderNewView, true);
                activity.setConditionSelected(activity.orderHotView, false);
                activity.requestParams.put("order", "new");
                activity.videos.clear();
                activity.loadVideos();
                break;
            case R.id.movielist_select:
                activity.selectText.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.drawable.select_open), null, null,
                        null);
                activity.showConditions();
                break;
            default:
                break;
        }
    }
}
