/*
 * Opens the details screen for a tapped app in the search results after reporting a click
 * statistic.
 */
package com.cyvolio.tvassistant.search;

import android.view.View;
import android.widget.AdapterView;

import com.cyvolio.tvassistant.AppDetailsActivity;
import com.cyvolio.tvassistant.stat.StatEvents;

class SearchItemClickListener implements AdapterView.OnItemClickListener {
    final SearchResultFragment fragment;

    SearchItemClickListener(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // Clicks are ignored when no apps are loaded or when the id is negative, which
        // AppListAdapter never returns for its own rows.
        if (fragment.appList == null || fragment.appList.size() == 0 || id < 0) {
            return;
        }
        StatEvents.reportClickAppDetail(fragment.statInfo); // 上报查看点击
        // The fragment's device and connectId are passed along with the app.
        AppDetailsActivity.start(fragment.searchActivity,
                fragment.appList.get(position), fragment.device,
                fragment.connectId);
    }
}
