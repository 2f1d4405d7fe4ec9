/*
 * Turns a grid click into an action, using the same position layout as the adapter. Positions 0 to
 * 2 start the speed-up, the clean screen or the app manager screen. Installed-app cells launch
 * their app. Any further position is a recommended app and is handed to onRecommendAppClick.
 */
package com.cyvolio.tvassistant;

import android.view.View;
import android.widget.AdapterView;

import com.cyvolio.tvassistant.core.AppInfo;
import com.cyvolio.tvassistant.protocol.GetAppListResponse;
import com.cyvolio.tvassistant.setting.SettingsManager;

class GridItemClickListener implements AdapterView.OnItemClickListener {
    final AppManagerController owner;
    
    GridItemClickListener(AppManagerController owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position >= 3 && position < this.owner.installedApps.size() + 3) {
            AppInfo info = (AppInfo) this.owner.adapter.getItem(position);
            boolean normallyStart = true;
            // A use is counted only when appCenter exists and does not exclude the app;
            // addFavorite returns the entry that holds the running count.
            if (!(this.owner.appCenter == null || this.owner.appCenter.isExcluded(info))) {
                FavoriteAppEntry entry = this.owner.appCenter.addFavorite(info);
                // From the sixth counted use (useCount above 5), for an app not yet marked
                // favorite and only if settings allow it, the favorite dialog is shown and
                // launchApp receives false. The app is launched in both cases.
                if (SettingsManager.getInstance().isFavoriteAppAllowed() && !info.favorite && entry.useCount > 5) {
                    normallyStart = false;
                    // The dialog is built once and reused for each later app.
                    if (this.owner.helper == null) {
                    	owner.helper = new FavoriteAppDialog(owner.activity, owner);
                    }
                    owner.helper.setAppInfo(info);
                    owner.helper.show();
                }
            }
            owner.launchApp(owner.activity, info.packageName, info.appName, normallyStart);
        } else if (position < 3) {
            switch (position) {
                case 0:
                	owner.speedUp();
                    return;
                case 1:
                	CleanActivity.start(this.owner.hostActivity);
                    return;
                case 2:
                	AppManagerActivity.start(this.owner.hostActivity);
                    return;
                default:
                    return;
            }
        } else {
            GetAppListResponse.AppInfo rInfo = (GetAppListResponse.AppInfo) this.owner.adapter.getItem(position);
            owner.onRecommendAppClick(rInfo);
        }
    }
}
