/*
 * Callback that receives a single AppInfo entry from an app list response.
 */
package com.cyvolio.tvassistant;

import com.cyvolio.tvassistant.protocol.GetAppListResponse.AppInfo;

public abstract interface AppInfoCallback2
{
    public abstract void onAppInfo(AppInfo appInfo);
}
