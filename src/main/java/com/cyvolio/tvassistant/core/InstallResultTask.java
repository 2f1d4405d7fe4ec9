/*
 * Applies a shell install result on the manager's handler thread, provided the manager is still
 * connected to the id the result came from. A code of -1 sets the task's status to 8, stores the
 * parsed result in task.extra, calls onTaskFailed(-1) and reports the failure. Any other code
 * removes the task, updates BoxAppManager, sets status 5 and reports success through
 * onTaskFailed(0). It then may dispatch the completion request, clears currentInstallTask and
 * starts the next waiting task, which is how startInstall's one-at-a-time queue advances.
 */
package com.cyvolio.tvassistant.core;

import android.text.TextUtils;
import android.util.Log;

import com.cyvolio.tvassistant.common.RequestDispatcher;
import com.cyvolio.tvassistant.stat.StatEvents;

import java.util.Iterator;

class InstallResultTask implements Runnable {
    final ShellInstallCallback callback;
    final int connectId;
    final AppUninstallInfo result;
    final String response;

    InstallResultTask(ShellInstallCallback installCallback, int id, AppUninstallInfo installResult, String responseText) {
        callback = installCallback;
        connectId = id;
        result = installResult;
        response = responseText;
    }

    @Override
    public void run() {
        if (callback.manager.isConnectedTo(connectId)) {
            if (result.code == -1) {
                Log.d("DownloadTaskManager", (new StringBuilder())
                        .append("onCmd==>failed: connectid=")
                        .append(callback.connectId).append(", response=")
                        .append(response).toString());

                callback.task.status = 8;
                // Storing the result in extra lets CallbackResultTask and onInstallResponse build
                // a specific error message if a later attempt fails.
                callback.task.extra = result;
                for (Iterator iterator = callback.manager.listeners
                        .iterator(); iterator.hasNext();) {
                    TaskListener listener = (TaskListener) iterator.next();
                    listener.onTaskFailed(-1, callback.task);
                }
                String errMsg = InstallCmd.getErrorMessage((AppUninstallInfo) callback.task.extra);
                StatEvents.reportInstallFailed(callback.manager.context, errMsg);

                // The success flag travels with the completion request dispatched below.
                callback.request.success = false;
            } else {
                callback.manager.activeTasks.remove(callback.task);
                BoxAppManager.getInstance().updateApp(
                        callback.appInfo);
                callback.task.status = 5;
                for (Iterator iterator1 = callback.manager.listeners
                        .iterator(); iterator1.hasNext();) {
                    TaskListener listener = (TaskListener) iterator1.next();
                    listener.onTaskFailed(0, callback.task);
                }

                StatEvents.reportInstallSuccessSimple(callback.manager.context, callback.task.packageName);
                callback.request.success = true;
            }

            if (!TextUtils.isEmpty(callback.request.packageName) && !callback.forceLocal) {
                RequestDispatcher.getInstance().dispatch(callback.request);
            }

            callback.manager.currentInstallTask = null;
            if (callback.manager.waitingTasks.size() > 0) {
                // Taking from the head starts waiting tasks in the order they were queued;
                // installToDevice picks the route again for each one.
                AppTask task = callback.manager.waitingTasks.remove(0);
                callback.manager.installToDevice(task);
            }
        }
    }
}
