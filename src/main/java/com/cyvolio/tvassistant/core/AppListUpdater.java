/*
 * Applies an app list reply to BoxAppManager on its handler. It first tells the refresh listener
 * the request finished. On code 0 it stores the reply's sync time, then either replaces the app
 * list with a non-empty returned list or prunes the current one. Listeners hear onAppsChanged only
 * when something changed.
 */
package com.cyvolio.tvassistant.core;

import com.cyvolio.tvassistant.AppInfoCache;
import com.cyvolio.tvassistant.core.httpdprotocol.AppListResponse;

import java.util.ArrayList;
import java.util.List;

class AppListUpdater implements Runnable {

    final AppListCallback owner;

    final Object result;

    final int code;

    AppListUpdater(AppListCallback owner, Object result, int code) {
        this.owner = owner;
        this.result = result;
        this.code = code;
    }

    @Override
    public void run() {
        AppListResponse appsResponse = (AppListResponse) result;
        // The refresh listener is told on every reply that gets here, success or not, before any
        // list change.
        if (owner.owner.owner.listener != null) {
            owner.owner.owner.listener.onRefresh();
        }

        if (code == 0) {
            // Stored before the list is checked, so the next AppListFetcher request sends this
            // value as lastSyncTime even when no apps came back.
            owner.owner.owner.lastSyncTime = appsResponse.syncTime;
            boolean appsChanged = false;

            // A non-empty list replaces every entry. A null or empty one keeps the current entries
            // for the pruning below.
            if (appsResponse.apps != null && appsResponse.apps.size() > 0) {
                appsChanged = true;
                owner.owner.owner.apps.clear();
                owner.owner.owner.apps.addAll(appsResponse.apps);

                AppInfoCache.getInstance().bindAppInfos(owner.owner.owner.apps);
            }

            // no full list came back: drop hidden apps and clear pending marks
            if (!appsChanged) {
                List<AppInfo> removed = new ArrayList<AppInfo>();
                for (AppInfo a : owner.owner.owner.apps) {
                    if (a.hidden) {
                        removed.add(a);
                        appsChanged = true;
                    }
                    // Pinned apps, marked by InstallResultHandler after an HTTP uninstall, are
                    // unpinned and unselected but stay in the list.
                    if (a.pinned) {
                        a.pinned = false;
                        a.selected = false;
                        appsChanged = true;
                    }
                }
                if (removed.size() > 0) {
                    owner.owner.owner.apps.removeAll(removed);
                }
            }

            if (appsChanged) {
                // Iterates under the list's lock. The reply's message is passed as the error
                // message.
                synchronized (owner.owner.owner.listeners) {
                    for (AppManagerListener l : owner.owner.owner.listeners) {
                        l.onAppsChanged(owner.owner.owner.apps, appsResponse.message);
                    }
                }
            }
        }
    }
}
