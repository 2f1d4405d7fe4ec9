/*
 * Receives download events for a daemon package of a known target version, forwarding progress and
 * status to the manager's listener and caching the downloaded content. The manager is held weakly,
 * so listener calls are skipped once it is gone. Caching goes through a static method and still
 * runs in that case.
 */
package com.cyvolio.tvassistant.tvdmanager;

import com.plugin.common.utils.LogUtil;
import com.plugin.common.utils.files.DownloadListener;
import com.plugin.common.utils.files.DownloadResponse;
import com.cyvolio.tvassistant.TvAssistantAplication;
import com.cyvolio.tvassistant.common.utils.BroadcastHelper;

import java.lang.ref.WeakReference;

class TvdDownloadCallback implements DownloadListener {
    private WeakReference<TVDUpgradeManager> manager;
    /**
     * Version number the downloaded package is cached under.
     */
    private int targetVersion;

    public TvdDownloadCallback(TVDUpgradeManager manager, int targetVersion) {
        this.manager = new WeakReference<TVDUpgradeManager>(manager);
        this.targetVersion = targetVersion;
    }

    @Override
    public void onDownloadProgress(int process, int total) {
        LogUtil.d(TVDUpgradeManager.TAG, "下载中...");
        TVDUpgradeManager strongRef = this.manager.get();
        if (!(strongRef == null || strongRef.listener == null)) {
            strongRef.listener.onProgress(process, total);
        }
    }

    @Override
    public void onDownloadFinished(int resultCode, Object resultData) {
        LogUtil.d(TVDUpgradeManager.TAG, "onDownloadFinished()" + resultCode);
        TVDUpgradeManager strongRef = this.manager.get();
        // Only result code 10001 leads to caching, and the payload must also be a
        // DownloadResponse.
        if (resultCode == 10001) {
            if (resultData instanceof DownloadResponse) {
                DownloadResponse result = (DownloadResponse) resultData;
                LogUtil.d("[[TVDUpgrade]]", "检查更新流程第三步==>下载成功，将其存储到缓存路径");
                TVDUpgradeManager.cacheApk(result.getContent(), this.targetVersion);
            } else {
                LogUtil.d("[[TVDUpgrade]]", "检查更新流程第三步==>下载失败，响应不对");
                // This is the only early return, so listeners get no status update for a malformed
                // payload.
                return;
            }
        } else {
            LogUtil.d("[[TVDUpgrade]]", "检查更新流程第三步==>下载失败");
            // On a failed download, listeners get status 1 here and, falling through, status 0
            // below, and an error broadcast is sent in between.
            if (!(strongRef == null || strongRef.listener == null)) {
                strongRef.listener.onStatusChanged(1);
            }
            BroadcastHelper.sendBroadcast(TvAssistantAplication.getInstance(), "com.xltv.download.tvd.error", null);
            LogUtil.d("[[TVDUpgrade]]", "检查更新流程流程结束！");
        }
        if (!(strongRef == null || strongRef.listener == null)) {
            strongRef.listener.onStatusChanged(0);
        }
        LogUtil.d("[[TVDUpgrade]]", "检查更新流程流程结束！");
    }
}
