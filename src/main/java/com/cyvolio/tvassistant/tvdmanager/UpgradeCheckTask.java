/*
 * Chooses where to upgrade the daemon package from by comparing the cached, bundled-assets and
 * current version numbers. It prefers the cache and falls back to assets. It calls
 * installPendingApk whenever no source is newer or every attempted upgrade fails.
 */
package com.cyvolio.tvassistant.tvdmanager;

import com.plugin.common.utils.LogUtil;

class UpgradeCheckTask implements Runnable {
    final TVDUpgradeManager manager;
    int currentVersion = 0;

    public UpgradeCheckTask(TVDUpgradeManager manager, int currentVersion) {
        this.manager = manager;
        this.currentVersion = currentVersion;
    }

    @Override
    public void run() {
        int versionCache = this.manager.getLocalVersion();
        int versionInner = TVDUpgradeManager.getAssetsVersion();
        LogUtil.d("[[TVDUpgrade]]", "升级流程，缓存版本号：" + versionCache + ", assets版本号: " + versionInner + ", 当前版本号: " + this.currentVersion);
        // versionMax comes from two nested manager.max calls over all three versions.
        int versionMax = this.manager.max(versionCache, this.manager.max(versionInner, this.currentVersion));
        // The cache branch is tested first, so the cache wins a tie with assets. For example, with
        // cache 5, assets 5, current 3 and versionMax 5, the cache is tried, and if that fails
        // assets follow because 5 > 3.
        if (versionMax == versionCache && versionMax > this.currentVersion) {
            LogUtil.d("[[TVDUpgrade]]", "升级流程，缓存版本号最高，从缓存升级");
            if (!this.manager.updateFromCache()) {
                if (versionInner > this.currentVersion) {
                    LogUtil.d("[[TVDUpgrade]]", "升级流程，缓存版本号最高，从缓存升级失败，再尝试从Assets升级");
                    if (!this.manager.updateFromAssets()) {
                        LogUtil.d("[[TVDUpgrade]]", "升级流程，缓存版本号最高，从Assets升级失败，直接启动TVD");
                        this.manager.installPendingApk();
                    }
                } else {
                    LogUtil.d("[[TVDUpgrade]]", "升级流程，缓存版本号最高，从缓存升级失败，直接启动TVD");
                    this.manager.installPendingApk();
                }
            }
        } else if (versionMax == versionInner && versionMax > this.currentVersion) {
            LogUtil.d("[[TVDUpgrade]]", "升级流程，Assets版本号最高，从Assets升级");
            if (!this.manager.updateFromAssets()) {
                LogUtil.d("[[TVDUpgrade]]", "升级流程，Assets版本号最高，从Assets升级失败，直接启动TVD");
                this.manager.installPendingApk();
            }
        } else {
            // Reached when neither cache nor assets both match versionMax and exceed the current
            // version.
            LogUtil.d("[[TVDUpgrade]]", "当前已是最新，无需升级");
            this.manager.installPendingApk();
        }
    }
}
