/*
 * Implements every upgrade callback by writing a fixed debug log line and doing nothing else.
 */
package com.cyvolio.tvassistant.tvdmanager;

import com.plugin.common.utils.LogUtil;

public class DownloadLogListener implements TVDUpgradeCallback {
    /**
     * None of the callback arguments are used; only the call itself is logged.
     */
    @Override
    public void onCheckStart() {
        LogUtil.d("Client.downloadStart()");
    }

    @Override
    public void onStatusChanged(int statusId) {
        LogUtil.d("Client.downloadCompleted()");
    }

    @Override
    public void onProgress(int progress, int total) {
        LogUtil.d("Client.updateProgress()");
    }

    @Override
    public void onFinish() {
        LogUtil.d("downloadApkUrlStart");
    }

    @Override
    public void onError(int errorId) {
        LogUtil.d("Client.downloadApkUrlCompleted()");
    }
}
