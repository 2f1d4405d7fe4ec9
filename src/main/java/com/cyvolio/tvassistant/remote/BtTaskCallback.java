/*
 * Handles the reply to a BT sub-task request for RemoteBtActivity. A nonzero error code shows the
 * load-failed state. Otherwise the first task's sub-task list goes to showSubTasks.
 */
package com.cyvolio.tvassistant.remote;

import com.cyvolio.common.remotecontrol.RemoteCallback;
import com.cyvolio.common.remotecontrol.XLRC_REMOTETASK;
import com.cyvolio.common.remotecontrol.XLRemoteDevice;
import com.cyvolio.tvassistant.ui.LoadingManager;

class BtTaskCallback extends RemoteCallback {
    
    final RemoteBtActivity activity;
    
    BtTaskCallback(RemoteBtActivity remoteBtActivity) {
        super();
        activity = remoteBtActivity;
    }
    
    @Override
    public boolean onResult(final int errorcode, final String sessionID, final int requestType, final XLRC_REMOTETASK[] tasks, final XLRemoteDevice device, final Object cookie)
    {
        if(errorcode != 0) {
            activity.showLoadFailed();
        } else if(tasks != null && tasks.length != 0) {
            XLRC_REMOTETASK.BTSubTask subTasks[] = tasks[0].btSubTaskList;
            activity.showSubTasks(subTasks);
        }

        // Runs on every path, so the loading indicator also closes for a null or empty task array.
        LoadingManager.dismissLoading();
        return true;
    }
}
