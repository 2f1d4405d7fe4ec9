/*
 * Handles replies to remote download-task creation for the detail screen. Success shows a toast
 * and calls downloadToDevice with the current remote device, while any failure code goes to
 * showProgressDialog. The multi-item reply also reports a statistics event that reads
 * remoteDevice, so that field must be set before a reply arrives.
 */
package com.cyvolio.tvassistant.search;

import android.text.TextUtils;

import com.cyvolio.common.remotecontrol.CreateTaskItem;
import com.cyvolio.common.remotecontrol.RemoteCallback;
import com.cyvolio.common.remotecontrol.XLRemoteDevice;
import com.cyvolio.tvassistant.R;
import com.cyvolio.tvassistant.common.utils.ToastUtil;
import com.cyvolio.tvassistant.stat.StatEvents;

class RemoteDownloadCallback extends RemoteCallback {
    final ResourceDetailActivity activity;

    RemoteDownloadCallback(ResourceDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * A retCode of 0 is success. Any other value is passed to showProgressDialog.
     */
    public void handleDownloadResult(int retCode, String results) {
        if (retCode == 0) {
            ToastUtil.showToast(activity, activity
                    .getString(R.string.remotedownload_createtask_success));
            activity.downloadToDevice(activity.remoteDevice);
        } else {
            activity.showProgressDialog(retCode);
        }
    }

    /**
     * Handles a single-task reply. The task id, file name, device and app data are ignored, and
     * the method always returns true.
     */
    @Override
    public boolean onResult(int retCode, String results, int taskID,
            String filename, XLRemoteDevice dev, Object appdata) {
        handleDownloadResult(retCode, results);
        return true;
    }

    /**
     * Success needs a zero retCode and exactly one item whose index is zero. That index is
     * reported, and when it is non-zero it is passed to showProgressDialog.
     */
    @Override
    public boolean onResult(int retCode, String results,
            int onlyUseRawUrlReturnCode, CreateTaskItem[] items,
            XLRemoteDevice dev, Object appdata) {
        if (retCode == 0) {
            // infoExt is the infoHash suffix from its last dot, dot included, so "movie.mkv" gives
            // ".mkv". With no dot or an empty hash, the string "null" is reported instead.
            String infoExt = "null";
            if (items != null && items.length == 1) {
                if (!TextUtils.isEmpty(items[0].infoHash)) {
                    int pos = items[0].infoHash.lastIndexOf(".");
                    if (-1 != pos) {
                        infoExt = items[0].infoHash.substring(pos);
                    }
                }
                int pointTaskRet = items[0].index;
                StatEvents.reportCreateDlTask(activity, "res_search",
                        infoExt, "" +
                                activity.remoteDevice.getDeviceInfo().type,
                        pointTaskRet);
                if (pointTaskRet == 0) {
                    ToastUtil
                            .showToast(
                                    activity,
                                    activity.getString(R.string.remotedownload_createtask_success));
                    activity.downloadToDevice(activity.remoteDevice);
                } else {
                    activity.showProgressDialog(pointTaskRet);
                }
            } else {
                // A zero retCode with no items or several is reported as -1, while
                // showProgressDialog receives retCode, which is 0 on this path.
                StatEvents.reportCreateDlTask(activity, "res_search",
                        "null", "" +
                                activity.remoteDevice.getDeviceInfo().type,
                        -1);
                activity.showProgressDialog(retCode);
            }
        } else {
            StatEvents.reportCreateDlTask(activity, "res_search", "null",
                    "" + activity.remoteDevice.getDeviceInfo().type,
                    retCode);
            activity.showProgressDialog(retCode);
        }
        return true;
    }

}
