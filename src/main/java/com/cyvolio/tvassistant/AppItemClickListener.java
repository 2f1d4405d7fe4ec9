/*
 * Opens the details screen for one app row: each click first reports a detail-click stat from the
 * owning list, then starts AppDetailsActivity with the row's AppInfo and the owner's device and
 * connectId.
 */
package com.cyvolio.tvassistant;

import android.view.View;

import com.cyvolio.tvassistant.protocol.GetAppListResponse;
import com.cyvolio.tvassistant.stat.StatEvents;

class AppItemClickListener implements View.OnClickListener {

    final AppListAdapter2 adapter;
    final GetAppListResponse.AppInfo info;

    AppItemClickListener(AppListAdapter2 adapter, GetAppListResponse.AppInfo appinfo) {
        this.adapter = adapter;
        this.info = appinfo;
    }

    @Override
    public void onClick(View v) {
        StatEvents.reportClickAppDetail(adapter.owner.statInfo);
        AppDetailsActivity.start(adapter.activity, info, adapter.owner.device, adapter.owner.connectId);
    }
}
