/*
 * Applies the result of an install request sent by installViaHttp, running on the manager's
 * handler thread. It does nothing unless the manager is still connected to the connection id
 * captured in the callback, so results from an earlier binding are dropped. On success it removes
 * the task from activeTasks, updates BoxAppManager and calls onTaskCancelled on each listener. Any
 * other result sets the task's status to 8, calls onTaskFailed(-1) and reports an install-failure
 * stat.
 */
package com.cyvolio.tvassistant.core;

import com.plugin.common.utils.LogUtil;
import com.cyvolio.tvassistant.core.httpdprotocol.InstallResponse;
import com.cyvolio.tvassistant.stat.StatEvents;

import java.util.Iterator;

class CallbackResultTask implements Runnable {
    final Object data;
    final CommandResultCallback callback;
    final int resultCode;

    CallbackResultTask(CommandResultCallback resultCallback, int code, Object result) {
        callback = resultCallback;
        resultCode = code;
        data = result;
    }

    @Override
    public void run() {
        if (callback.manager.isConnectedTo(callback.connectId)) {
            // Success needs all three checks to pass. For example, resultCode 0 with an
            // InstallResponse whose returnCode is 1 still takes the failure branch.
            boolean success = resultCode == 0
                    && data != null && data instanceof InstallResponse
                    && ((InstallResponse) data).returnCode == 0;
            LogUtil.log("[[TVS弹出安装Dialog " + success + "]]");
            if (success) {
                callback.manager.activeTasks.remove(callback.task);
                BoxAppManager.getInstance().updateApp(
                        callback.appInfo);
                for (Iterator iterator = callback.manager.listeners
                        .iterator(); iterator.hasNext();) {
                    TaskListener listener = (TaskListener) iterator.next();
                    listener.onTaskCancelled(callback.task);
                }
            } else {
                // Status 8 is one of the two values countFailedTasks counts, and the task stays in
                // activeTasks, where retryInstall can find it.
                callback.task.status = 8;
                for (Iterator iterator1 = callback.manager.listeners
                        .iterator(); iterator1.hasNext();) {
                    TaskListener listener = (TaskListener) iterator1.next();
                    listener.onTaskFailed(-1, callback.task);
                }
                // The generic text is kept unless an earlier shell attempt stored an
                // AppUninstallInfo in task.extra, which InstallCmd.getErrorMessage turns into a
                // specific message.
                String errMsg = "安装失败";
                if (callback.task.extra == null
                        || !(callback.task.extra instanceof AppUninstallInfo)) {
                } else {
                    errMsg = InstallCmd.getErrorMessage((AppUninstallInfo) callback.task.extra);
                }
                StatEvents.reportInstallFailed(callback.manager.context, errMsg);

            }
        }
    }
}
