/*
 * Turns stored WiFi records into upgrade candidates. Expired records are deleted, and records
 * whose SSID equals the controller's cached SSID become AppInfo candidates in
 * controller.candidateApps. If any record matched, a de-duplicated copy is sent through
 * pushUpgradeApps.
 */
package com.cyvolio.tvassistant.pushmessage;

import com.cyvolio.tvassistant.core.AppInfo;
import com.cyvolio.tvassistant.dao.PushWiFi;

import java.util.ArrayList;
import java.util.HashSet;

class PushWiFiLoadCallback implements PushWiFiLoadListener{

    private PushUpgradeController controller;
    PushWiFiLoadCallback(PushUpgradeController controller) {
        this.controller = controller;
    }
    @Override
    public void onPushWiFiLoaded(ArrayList<PushWiFi> resultList) {
        // candidateApps stays filled after this call, because handleUpgradeResponse matches the
        // server reply against it.
        controller.candidateApps.clear();
        ArrayList<AppInfo> upgradeAppInfos = new ArrayList<AppInfo>();// 最终结果
        for (PushWiFi pushWiFi : resultList) {
            // 清理过期记录
            if (pushWiFi.getTime() < System.currentTimeMillis() - (7 * 24 * 60 * 60 * 1000)) {
                PushWiFiManager.getInstance(controller.context).deletePushWiFiByHash(pushWiFi.getBoxAppHashCode());
                continue;
            }
            if (pushWiFi.getWifiSSID().equals(controller.wifiSsid)) {
                if (!controller.hasMatchedApps) {// 只要匹配到，就打个标记
                    controller.hasMatchedApps = true;
                }
                AppInfo item = new AppInfo();
                item.packageName = pushWiFi.getPackageName();
                item.appName = pushWiFi.getAppName();
                item.versionCode = pushWiFi.getAppVersionCode();
                controller.candidateApps.add(item);
            }
        }
        // 有记录匹配当前wifi时，去重后发起升级查询
        if (controller.hasMatchedApps) { // 候选应用的数目大于0
            // De-duplication relies on AppInfo's equals and hashCode, and the set's order is not
            // the list's order.
            HashSet<AppInfo> set = new HashSet<AppInfo>(controller.candidateApps);
            upgradeAppInfos.clear();
            upgradeAppInfos.addAll(set);
            // Reset so the next load starts unmatched; when nothing matches, no request is sent
            // and no count reaches PushWiFiLogic.
            controller.hasMatchedApps = false;
            // 发起升级查询请求
            controller.pushUpgradeApps(upgradeAppInfos);
        }
    }
    
}
