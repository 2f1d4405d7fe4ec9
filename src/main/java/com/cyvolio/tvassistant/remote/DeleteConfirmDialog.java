/*
 * Builds the two-button confirmation for deleting one remote task, showing its name and formatted
 * size. Only the right button is wired here, to DeleteDialogOkListener, which hands the task back
 * to the adapter for deletion.
 */
package com.cyvolio.tvassistant.remote;

import com.cyvolio.common.remotecontrol.XLRC_REMOTETASK;
import com.cyvolio.downloadprovider.util.FileSizeFormatter;
import com.cyvolio.tvassistant.ui.TwoButtonDialog;

public class DeleteConfirmDialog extends TwoButtonDialog {
	
	final RemoteTaskAdapter adapter;
	
	public DeleteConfirmDialog(RemoteTaskAdapter adapter, final XLRC_REMOTETASK task) {
		super(adapter.context);
		
		this.adapter  = adapter;
		
		this.setTitle("删除");
		this.setContent("将删除如下远程任务及相应的资源文件\r\n" + task.name + "\n文件大小："
				+ FileSizeFormatter.formatSize(task.filesize, 1));
		this.setLeftButtonText("取消");
		this.setRightButtonText("确定删除");
		this.setRightClickListener(new DeleteDialogOkListener(this,adapter,task));
	}
}
