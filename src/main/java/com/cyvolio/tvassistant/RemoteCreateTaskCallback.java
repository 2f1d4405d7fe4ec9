/*
 * Handles results of creating a download task on controller.remoteDevice. Success shows a toast
 * and opens that device; failure passes a code to the controller's error handler. The array-based
 * result also reports the file suffix, device type and result code to statistics.
 */
package com.cyvolio.tvassistant;

import android.text.TextUtils;

import com.cyvolio.common.remotecontrol.CreateTaskItem;
import com.cyvolio.common.remotecontrol.RemoteCallback;
import com.cyvolio.common.remotecontrol.XLRemoteDevice;
import com.cyvolio.tvassistant.common.utils.ToastUtil;
import com.cyvolio.tvassistant.stat.StatEvents;

class RemoteCreateTaskCallback extends RemoteCallback {
	final RemoteDeviceListView controller;
	RemoteCreateTaskCallback(RemoteDeviceListView controller) {
		this.controller = controller;
	}
    /**
     * Zero means success; any other value is passed on as the error code.
     */
    public void handleCreateTaskResult(int allError,String taskId){
        if (allError == 0){
            ToastUtil.show(controller.context, controller.context.getString(R.string.remotedownload_createtask_success));
            //加入成功后打开远程设备
            controller.openRemoteDevice(controller.remoteDevice);
        }else{
            controller.handleErrorCode(allError);
        }
    }

	@Override
	public boolean onResult(int aid, String msg, int callBackId,
							String taskId, XLRemoteDevice device, Object obj) {
		handleCreateTaskResult(aid,msg);
		return true;
	}

	//创建任务结果回调
	@Override
	public boolean onResult(int aid, String msg, int callBackId,
							CreateTaskItem[] taskId, XLRemoteDevice device, Object obj) {
		// Stays "null" unless exactly one item has a non-empty infoHash containing a dot. The
		// suffix keeps the dot: "a.b.mkv" gives ".mkv" via lastIndexOf.
		String suffix = "null";
		if(aid == 0) {
			if (null != taskId && taskId.length == 1 ){
				if(!TextUtils.isEmpty(taskId[0].infoHash)){
					String marqueeTitle = taskId[0].infoHash;
                    int dotPosition = marqueeTitle.lastIndexOf(".");
					if(-1 != dotPosition){
						suffix = marqueeTitle.substring(dotPosition);
					}
				}
				// With a zero aid, the per-item index decides the outcome: 0 is success and any
				// other value is the error code passed on.
				int index = taskId[0].index;
				StatEvents.reportCreateDlTask(controller.context, "res_search", suffix, "" + controller.remoteDevice.getDeviceInfo().type, index);
				if(index == 0) {
					//为0时为正常加入远程下载状态
					ToastUtil.show(controller.context, controller.context.getString(R.string.remotedownload_createtask_success));
					//加入远程下载成功后打开远程设备
					controller.openRemoteDevice(controller.remoteDevice);

				}else{
					//其他情况下为请求失败情况
					controller.handleErrorCode(index);
				}
			}
			else {
				// A zero aid without exactly one item is reported with -1 and handled with aid.
				StatEvents.reportCreateDlTask(controller.context, "res_search", suffix, "" + controller.remoteDevice.getDeviceInfo().type, -1);
				controller.handleErrorCode(aid);
			}
		}
		else {
			// controller.remoteDevice must be non-null on every path, since each one reports its
			// type.
			StatEvents.reportCreateDlTask(controller.context, "res_search", suffix, "" + controller.remoteDevice.getDeviceInfo().type,	aid);
			controller.handleErrorCode(aid);
		}
		return true;
	}
}
