/*
 * Fills the shared static lixianNum count from offline-space responses and refreshes the
 * controller's tips. Account info supplies the total; when that total is zero, a batch task
 * request is issued with the controller's lixianListener. A batch result sets the count to its
 * active task number.
 */
package com.cyvolio.tvassistant;

import com.cyvolio.common.lixian.AccountInfo;
import com.cyvolio.common.lixian.LixianManager;
import com.cyvolio.common.lixian.TaskCallback;
import com.cyvolio.common.lixian.XLLixianTask;

// 查询离线任务数
class LixianTaskCallback extends TaskCallback {

    final RemoteDeviceListView controller;

    LixianTaskCallback(RemoteDeviceListView controller) {
        this.controller = controller;
    }

    @Override
    public boolean onAccountInfo(int statusCode, String statusMsg,
                                 int callbackID, AccountInfo accountInfo, Object obj) {
        // Non-zero status codes leave lixianNum and the tips unchanged.
        if (statusCode == 0) {
            RemoteDeviceListView.lixianNum = accountInfo.totalNum;
            // With a zero total the tips are not refreshed on this path; only the submitBtTask
            // request is made.
            if (RemoteDeviceListView.lixianNum == 0) {
                LixianManager.getInstance().submitBtTask(0L, true, 0, 100, null,
                        controller.lixianListener);
            } else {
                controller.refreshLixianTips();
            }
        }
        return true;
    }

    @Override
    public boolean onTaskBatch(int retcode, String msg, int flag,
                               XLLixianTask[] tasks, int totalActiveTaskNum, Object obj) {
        if (retcode == 0) {
            RemoteDeviceListView.lixianNum = totalActiveTaskNum;
            controller.refreshLixianTips();
        }
        return true;
    }

}
