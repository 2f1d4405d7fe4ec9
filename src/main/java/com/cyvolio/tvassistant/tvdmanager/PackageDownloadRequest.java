/*
 * Bundles a context and an upgrade manager, and launches the URL fetch for them on the shared
 * thread pool.
 */
package com.cyvolio.tvassistant.tvdmanager;

import android.content.Context;

import com.plugin.common.utils.CustomThreadPool;
import com.plugin.common.utils.LogUtil;
import com.plugin.common.utils.ThreadPoolTask;

class PackageDownloadRequest {
    Context context;
    TVDUpgradeManager manager;

    PackageDownloadRequest(Context context, TVDUpgradeManager manager) {
        this.context = context;
        this.manager = manager;
    }

    void startDownloadUrl2() {
        LogUtil.d("TVDPackageDownloadRequest", "startDownloadUrl()");
        // The fetch runs asynchronously, so onFinish below fires as soon as the task is queued,
        // not after the reply arrives.
        CustomThreadPool.getInstance().excute(new ThreadPoolTask(new ApkUrlFetchTask(this)));
        if (this.manager != null && this.manager.listener != null) {
            this.manager.listener.onFinish();
        }
    }
}
