/*
 * Reacts to connect lifecycle events from DeviceConnectManager. Each event re-queries the device
 * list and connect state, then redraws the adapter and title. Success hides the connect help and
 * queues MSG_DISMISS_AND_TEST one second later, while failure shows the help. A disconnect can
 * also raise a device alert, and it reports a stat with the number of active downloads.
 */
package com.cyvolio.tvassistant;

import android.view.View;

import com.plugin.common.utils.LogUtil;
import com.cyvolio.tvassistant.core.Device;
import com.cyvolio.tvassistant.core.DeviceEventListener;
import com.cyvolio.tvassistant.core.DownloadTaskManager;
import com.cyvolio.tvassistant.stat.StatEvents;

class PopupConnectListener implements DeviceEventListener {
    final DeviceManagerPopupWindow owner;

    PopupConnectListener(DeviceManagerPopupWindow owner) {
        this.owner = owner;
    }

    @Override
    public void onConnected(int resultCode, int errorCode, Device device) {
    	// Clearing the timeout here removes its pending runnable and blanks the row texts, so the
    	// 60-second timeout cannot fire after the attempt has ended.
    	if(owner.timeoutTask!=null){
    		LogUtil.log("[[CoreService]] onConnect <<<<<<< TimeOut Handler Cleared >>>>>>>");
    		owner.timeoutTask.resetViews();
    		owner.timeoutTask = null;
    	}
        owner.addDeviceListListener();
        owner.addConnectStateListener();
        owner.deviceAdapter.notifyDataSetChanged();
        owner.updateTitle();
        // 0 表示连接成功
        if (resultCode == 0) {
            LogUtil.log(DeviceManagerPopupWindow.LOG_TAG,"connect成功 !"); 
            
            DeviceManagerPopupWindow.setConnectHelpVisible(owner, false);
            // Removed again by show and RetryClickListener if the window is reopened or a rescan
            // starts within that second.
            owner.handler.sendEmptyMessageDelayed(DeviceManagerPopupWindow.MSG_DISMISS_AND_TEST, 1000);
        } else {
            LogUtil.log(DeviceManagerPopupWindow.LOG_TAG,"connect失败 !");
            DeviceManagerPopupWindow.setConnectHelpVisible(owner, true);
        }
        
        if (owner.deviceListView.getVisibility()==View.VISIBLE) 
            owner.deviceListView.setSelection(0);
    }

    @Override
    public void onConnecting(int lastStatus, Device device) {
        owner.addDeviceListListener();
        owner.addConnectStateListener();
        owner.deviceAdapter.notifyDataSetChanged();
        owner.updateTitle();
        DeviceManagerPopupWindow.setConnectHelpVisible(owner, false);
    }

    @Override
    public void onDisconnected(Device device, int reason) {
    	if(owner.timeoutTask!=null){
    		LogUtil.log("[[CoreService]] onDisconnect <<<<<<< TimeOut Handler Cleared >>>>>>>");
    		owner.timeoutTask.resetViews();
    		owner.timeoutTask = null;
    	}
        owner.addDeviceListListener();
        owner.addConnectStateListener();
        owner.deviceAdapter.notifyDataSetChanged();
        owner.updateTitle();
        
        // The cast requires the popup's activity to be a MainActivity. The alert only appears
        // while that activity is not stopped and the reason code is 2.
        MainActivity activity = (MainActivity) owner.activity;
        if (!activity.mIsStop && reason == 2) {
            DisconnectAlerts.showDeviceAlert(owner.activity);
        }
        LogUtil.log(DeviceManagerPopupWindow.LOG_TAG,"onDisconnect");
        
        DownloadTaskManager downloadTaskManager = DownloadTaskManager.getInstance();
        int activeCount = downloadTaskManager.getActiveCount();
        // The active download count is sent as a string.
        StatEvents.reportTvLost(owner.activity, "" + activeCount);
    }
}
