/*
 * Continues CreateTaskRequest once its torrent upload or magnet resolve returns. It stores the
 * returned hash as the request's infoHash. If the caller chose no files, it selects every sub-task
 * index the reply lists, then calls createBtTask.
 */
package com.cyvolio.common.remotecontrol.request;

import com.cyvolio.common.remotecontrol.OperationInfo;
import com.cyvolio.common.remotecontrol.RemoteCallback;
import com.cyvolio.common.remotecontrol.RemoteControl;
import com.cyvolio.common.remotecontrol.XLRemoteDevice;

class SubTaskListHandler extends RemoteCallback {

	final CreateTaskRequest request;
	SubTaskListHandler(CreateTaskRequest 	 request){
		this.request = request;
	}
	
	@Override
	public boolean onResult(int rtn, String msg, int localRequestId,
			String url, OperationInfo torrentInfo, XLRemoteDevice device,
			Object data) {
		
		RemoteControl.getInstance().findDevice(this.request.pid);
		// A non-zero rtn or an empty hash is reported as 10000 with the helper's message, and no
		// task is created.
		if(rtn != 0 || url == null || url.compareTo("") == 0) {
			this.request.reportError(10000,msg);
		}
		else {
			this.request.infoHash = url;
			
			if(this.request.subIndexes == null) {
				if(torrentInfo != null && torrentInfo.subTasks != null) {
					this.request.subIndexes = new int[torrentInfo.subTasks.length];
					for(int i = 0; i < torrentInfo.subTasks.length;i++) {
						this.request.subIndexes[i] = torrentInfo.subTasks[i].index;
					}						
				}
			}
			
			// Still null when the reply carried no sub-task list, so creation stops with an error
			// instead of posting without indexes.
			if(this.request.subIndexes == null) {
				this.request.reportError(10000,"obtain sublist error");
			}
			else {
				this.request.createBtTask();
			}
		}
		return false;
	}

}
