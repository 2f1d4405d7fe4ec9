/*
 * Handles the result of creating a download task from a link. Every outcome first reports a
 * statistic tagged "dl_page_link" with the device type. Success shows a toast and finishes the
 * activity; any failure hands a code to onCreateTaskFailed. There are three failure paths: a
 * transport error code, a reply without exactly one task, and a nonzero per-task result.
 */
package com.cyvolio.tvassistant.remote;

import android.text.TextUtils;

import com.cyvolio.common.remotecontrol.CreateTaskItem;
import com.cyvolio.common.remotecontrol.RemoteCallback;
import com.cyvolio.common.remotecontrol.XLRemoteDevice;
import com.cyvolio.tvassistant.R;
import com.cyvolio.tvassistant.common.utils.ToastUtil;
import com.cyvolio.tvassistant.stat.StatEvents;

class CreateTaskCallback extends RemoteCallback {

    final RemoteCreateTaskActivity activity;

    CreateTaskCallback(RemoteCreateTaskActivity remoteCreateTaskActivity) {
        super();
        activity = remoteCreateTaskActivity;
    }

    @Override
    public boolean onResult(int errorcode, String linkUrl, int requestType, CreateTaskItem task[], XLRemoteDevice onlineStatus, Object filterType) {
        String task_format = "null";
        if (errorcode == 0) {
            // A successful call must carry exactly one task. A null array, an empty one or several
            // tasks count as failure, and the statistic then records -1.
            boolean create_taskfailed = task == null || task.length != 1;
            if (create_taskfailed) {
                StatEvents.reportCreateDlTask(activity, "dl_page_link", task_format, "" + activity.remoteDevice.getDeviceInfo().type, -1);
                activity.onCreateTaskFailed(errorcode);
            } else {
                if (!TextUtils.isEmpty(task[0].infoHash)) {
                    // The format is the infoHash suffix from its last dot, dot included, so
                    // "a.torrent" gives ".torrent". Without a dot it stays "null".
                    int index = task[0].infoHash.lastIndexOf(".");
                    if (-1 != index) {
                        task_format = task[0].infoHash.substring(index);
                    }
                }
                // The task's index field carries the per-task result, and 0 means the task was
                // created.
                int errNo = task[0].index;
                StatEvents.reportCreateDlTask(activity, "dl_page_link", task_format, "" + activity.remoteDevice.getDeviceInfo().type, errNo);
                if (errNo == 0) {
                    ToastUtil.show(activity, activity.getString(R.string.remotedownload_createtask_success));
                    activity.finish();
                } else {
                    activity.onCreateTaskFailed(errNo);
                }
            }
        } else {
            StatEvents.reportCreateDlTask(activity, "dl_page_link", task_format, "" + activity.remoteDevice.getDeviceInfo().type, errorcode);
            activity.onCreateTaskFailed(errorcode);
        }
        return true;
    }
}
