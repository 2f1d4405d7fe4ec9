/*
 * Handles the confirm button of the delete-task dialog. It removes the task from
 * DownloadTaskManager, reports the failed-task count and closes the dialog.
 */
package com.cyvolio.tvassistant;

import android.content.DialogInterface;

import com.cyvolio.tvassistant.core.AppTask;
import com.cyvolio.tvassistant.core.DownloadTaskManager;
import com.cyvolio.tvassistant.stat.StatEvents;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final AppTask task;
    final AppManagerPage page;

    DeleteConfirmListener(AppManagerPage page, AppTask task) {
        this.page = page;
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DownloadTaskManager.getInstance().removeTask(task);

        // The count is taken after the removal, so the report reflects the tasks that remain.
        int failedCount = DownloadTaskManager.getInstance().countFailedTasks();
        StatEvents.reportManageListCancel(page.hostActivity, failedCount + "");
        dialog.dismiss();
    }
}
