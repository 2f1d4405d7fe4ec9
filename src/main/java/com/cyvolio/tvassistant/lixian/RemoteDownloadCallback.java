/*
 * Turns the outcome of a remote create-task request into feedback. On success it shows a toast and
 * opens the remote download screen for the adapter's remoteDevice. Otherwise it shows the progress
 * dialog with the error code. The create-item variant also reports each attempt to StatEvents with
 * page, file type, device type and a result code.
 */
package com.cyvolio.tvassistant.lixian;

import android.text.TextUtils;

import com.cyvolio.common.remotecontrol.CreateTaskItem;
import com.cyvolio.common.remotecontrol.RemoteCallback;
import com.cyvolio.common.remotecontrol.XLRemoteDevice;
import com.cyvolio.tvassistant.R;
import com.cyvolio.tvassistant.common.utils.ToastUtil;
import com.cyvolio.tvassistant.stat.StatEvents;

class RemoteDownloadCallback extends RemoteCallback {
    final LixianAdapter parent;

    RemoteDownloadCallback(LixianAdapter parent) {
        this.parent = parent;
    }

    /**
     * An errorCode of 0 is success, and any other value goes to the adapter's error dialog.
     */
    public void onTaskCreated(int errorCode, String result) {
        if(errorCode == 0) {
            ToastUtil.show(parent.activity, parent.activity.getString(R.string.remotedownload_createtask_success));
            parent.openRemoteDownload(parent.remoteDevice);
        } else {
            parent.showRemoteProgress(errorCode);
        }
    }

    @Override
    public boolean onResult(int lResult, String strServiceXmlPath,
                            int eMask, String strUrl, XLRemoteDevice device,
                            Object userData) {

        onTaskCreated(lResult, strUrl);
        return true;
    }

    @Override
    public boolean onResult(int lResult, String strServiceXmlPath,
                            int eMask, CreateTaskItem[] arrItems, XLRemoteDevice device,
                            Object userData) {
        // The literal text null is reported when no file type can be found.
        String fileType = "null";
        String pageKey = null;
        // The page key follows the adapter mode, so stats can tell select-mode sends from the
        // normal list.
        if(parent.isSelectMode) {
            pageKey = "dl_page_space";
        } else {
            pageKey = "space_page";
        }
        if(lResult == 0) {
            // Only a single created item carries its own code. Zero or several items are reported
            // as -1, and the dialog shows lResult.
            if(arrItems != null && arrItems.length == 1) {
                if(!TextUtils.isEmpty(arrItems[0].infoHash)) {
                    // The file type is the suffix from the last dot of infoHash, dot included, so
                    // a.mkv gives .mkv.
                    int pos = arrItems[0].infoHash.lastIndexOf(".");
                    if(-1 != pos) {
                        fileType = arrItems[0].infoHash.substring(pos);
                    }
                }

                // The item's index field carries its per-item result code, where 0 means created.
                int errorCode = arrItems[0].index;
                StatEvents.reportCreateDlTask(parent.activity, pageKey, fileType,
                        "" + parent.remoteDevice.getDeviceInfo().type, errorCode);
                if(errorCode == 0) {
                    ToastUtil.show(parent.activity, parent.activity.getString(R.string.remotedownload_createtask_success));
                    parent.openRemoteDownload(parent.remoteDevice);
                } else {
                    parent.showRemoteProgress(errorCode);
                }
            } else {
                StatEvents.reportCreateDlTask(parent.activity, pageKey, fileType,
                        "" + parent.remoteDevice.getDeviceInfo().type, -1);
                parent.showRemoteProgress(lResult);
            }
        } else {
            // For a request-level failure, lResult is both reported and shown.
            StatEvents.reportCreateDlTask(parent.activity, pageKey, fileType,
                    "" + parent.remoteDevice.getDeviceInfo().type, lResult);
            parent.showRemoteProgress(lResult);
        }
        return true;
    }
}
