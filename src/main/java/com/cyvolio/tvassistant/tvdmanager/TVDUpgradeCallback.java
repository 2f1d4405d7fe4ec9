package com.cyvolio.tvassistant.tvdmanager;

/**
 * Hears the daemon apk's update check and download: start, status (0 done, 1 download failed),
 * progress, end of the check request, and errors.
 */
public interface TVDUpgradeCallback {
    void onCheckStart();

    void onStatusChanged(int statusId);

    void onProgress(int progress, int total);

    void onFinish();

    void onError(int errorId);
}
