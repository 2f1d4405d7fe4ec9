/*
 * Bridges DownloadTaskManager task events to an AppInstaller: failures go to the installer's
 * listener, changed tasks at status 4 are sent on to the connected device, and every other event
 * is ignored.
 */
package com.cyvolio.tvassistant.core.install;

import com.cyvolio.tvassistant.core.AppTask;
import com.cyvolio.tvassistant.core.DeviceConnectManager;
import com.cyvolio.tvassistant.core.DownloadTaskManager;
import com.cyvolio.tvassistant.core.TaskListener;

import java.util.ArrayList;

class AppInstallerCallback implements TaskListener {

    final AppInstaller installer;

    AppInstallerCallback(AppInstaller installer) {
        this.installer = installer;
    }

    @Override
    public void onTasksLoaded(ArrayList<AppTask> tasks) {

    }

    @Override
    public void onTaskFinished(AppTask task) {

    }

    @Override
    public void onTaskFailed(int cause, AppTask task) {
        // The listener is read at each event, so a later setListener or release on the installer
        // affects the next failure.
        if (this.installer.listener != null) {
            this.installer.listener.onTaskEvent(cause, task);
        }
    }

    @Override
    public void onTaskCancelled(AppTask task) {

    }

    @Override
    public void onTaskStarted(AppTask task) {

    }

    @Override
    public void onTaskAdded(AppTask task) {

    }

    @Override
    public void onTaskInstalled(AppTask task) {

    }

    @Override
    public void onTaskRemoved(AppTask task) {

    }

    @Override
    public void onTaskChanged(int cause, AppTask task) {
        // Needs a non-null task, a live connection and status 4; any other change is ignored.
        if (task != null && DeviceConnectManager.getInstance().isConnected()
                && task.status == 4) {
            DownloadTaskManager.getInstance().installToDevice(task);
        }
    }

}
