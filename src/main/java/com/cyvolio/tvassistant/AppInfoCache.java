/*
 * Keeps one process-wide list of server app records and attaches them to local apps by package
 * name: addAppInfo appends to the list, and bindAppInfos looks up each local app with
 * findByPackageName.
 */
package com.cyvolio.tvassistant;

import com.cyvolio.tvassistant.core.AppInfo;
import com.cyvolio.tvassistant.protocol.GetAppListResponse;

import java.util.ArrayList;
import java.util.List;

public class AppInfoCache {
    private static AppInfoCache instance;
    private ArrayList<GetAppListResponse.SimpleAppInfo> appInfos = new ArrayList<GetAppListResponse.SimpleAppInfo>();

    private AppInfoCache() {
    }

    public static AppInfoCache getInstance() {
        if (instance == null)
            instance = new AppInfoCache();
        return instance;
    }

    /**
     * Scans the list in order and returns the first entry with an equal packageName, or null;
     * entries whose packageName is null never match.
     */
    public GetAppListResponse.SimpleAppInfo findByPackageName(String pkgName) {
        for (GetAppListResponse.SimpleAppInfo info : appInfos) {
            if (info.packageName != null && info.packageName.equals(pkgName)) {
                return info;
            }
        }
        return null;
    }

    public void addAppInfo(GetAppListResponse.SimpleAppInfo info) {
        appInfos.add(info);
    }

    /**
     * Local apps with no match keep their current appInfo.
     */
    public void bindAppInfos(List<AppInfo> localAppList) {
        for (AppInfo appInfo : localAppList) {
            GetAppListResponse.SimpleAppInfo found = findByPackageName(appInfo.packageName);
            if (found != null) {
                appInfo.appInfo = found;
            }
        }
    }

}
