/*
 * Posted by installToDevice. It sets the task's status to 7, calls onTaskFinished on each listener
 * and reports an install-success stat with the app's file size, or "0" when the task has no app
 * info.
 */
package com.cyvolio.tvassistant.core;

import com.cyvolio.tvassistant.stat.StatEvents;

class StatusNotifyTask implements Runnable {
    final AppTask task;
    final DownloadTaskManager manager;

    StatusNotifyTask(DownloadTaskManager manager, AppTask task) {
        this.manager = manager;
        this.task = task;
    }

    @Override
    public void run() {
        task.status = 7;
        for (TaskListener l : manager.listeners) {
            l.onTaskFinished(task);
        }

        String fileSize = task.appInfo != null ? task.appInfo.fileSize : "0";
        StatEvents.reportInstallSuccess(manager.context, fileSize, task.packageName);
    }
}
