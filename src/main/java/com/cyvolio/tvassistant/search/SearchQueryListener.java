/*
 * Connects the search box to SearchIndexActivity: submitting runs a search in the current search
 * type and records a statistic, while clearing the text resets the results.
 */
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
    public boolean onQueryTextChange(String newText) {
        // Clearing the text drops the kept keywords; the resource one only when the reward step is
        // non-zero.
        if (TextUtils.isEmpty(newText)) {
            activity.appResults.onRefresh();
            if (SettingsManager.getInstance().getRewardStep() != 0) {
                activity.resourceResults.clearKeyword();
            }
        }
        // Returning false leaves the change to SearchView's default handling.
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning true tells SearchView the submit was handled here, so it takes no default
        // action.
        activity.search(query, false, activity.searchType);
        StatEvents.reportClickSearchText(activity, query); // 上报提交键
                                                          // 点击事件
        return true;
    }

}
