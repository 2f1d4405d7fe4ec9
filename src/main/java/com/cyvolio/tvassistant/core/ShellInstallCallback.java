/*
 * Receives the output of a shell install started by startInstall. A -1 result from a pm install
 * command restarts the install with forceLocal and forceRoot set. Any other result is posted to
 * the handler as an InstallResultTask.
 */
package com.cyvolio.tvassistant.core;

import com.cyvolio.tvassistant.core.httpdprotocol.InstallCompleteRequest;

class ShellInstallCallback extends InstallCmd {

    final DownloadTaskManager manager;
    final AppTask task;
    final InstallCompleteRequest request;
    final AppInfo appInfo;
    final boolean forceLocal;

    ShellInstallCallback(DownloadTaskManager manager, AppTask task,
                         InstallCompleteRequest request, AppInfo appInfo, boolean forceLocal) {
        this.manager = manager;
        this.task = task;
        this.request = request;
        this.appInfo = appInfo;
        this.forceLocal = forceLocal;
    }

    @Override
    public void onResult(int connectId, String cmd, String response) {
        super.onResult(connectId, cmd, response);
        AppUninstallInfo result = InstallCmd.parseResult(response);
        if (result.code == -1 && cmd.startsWith("shell:pm install")) {
            // currentInstallTask is cleared first; otherwise startInstall would queue the retry
            // behind the task's own earlier attempt on devices where isMilinkDevice() is false.
            manager.currentInstallTask = null;
            DownloadTaskManager.restartInstall(manager, task, true, true);
            return;
        }
        manager.handler.post(new InstallResultTask(this, connectId, result, response));
    }

}
