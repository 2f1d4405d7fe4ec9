package com.cyvolio.tvassistant.search;

import android.text.TextUtils;
import android.widget.SearchView;

import com.cyvolio.tvassistant.setting.SettingsManager;
import com.cyvolio.tvassistant.stat.StatEvents;

class SearchQueryListener implements SearchView.OnQueryTextListener {

    final SearchIndexActivity activity;

    SearchQueryListener(SearchIndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextChange(String arg0) {
        // Clearing the text drops the kept keywords; the resource one only when the reward step is
        // non-zero.
        if (TextUtils.isEmpty(arg0)) {
            activity.appResults.onRefresh();
            if (SettingsManager.getInstance().getRewardStep() != 0) {
                activity.resourceResults.clearKeyword();
            }
        }
        // Returning false leaves the default suggestion handling to the SearchView.
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String arg0) {
        // Returns true so the SearchView treats the submit as handled and takes no default action.
        activity.search(arg0, false, activity.searchType);
        StatEvents.reportClickSearchText(activity, arg0); // 上报提交键
                                                          // 点击事件
        return true;
    }

}
