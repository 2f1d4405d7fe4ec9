/*
 * Handles the reply to a BT task status request. It parses the packet and decodes each entry
 * through the owning TaskStatusRequest. Each entry's data is copied onto the matching BT task
 * found through LixianManager, and the tasks are reported with the server's return code through
 * owner.postCallback. A reply that fails to parse or carries another command id posts nothing.
 */
package com.cyvolio.common.lixian.task;

import com.cyvolio.common.httpclient.ResponseHandler2;
import com.cyvolio.common.lixian.LixianManager;
import com.cyvolio.common.lixian.XLLX_TASKDETAIL;
import com.cyvolio.common.lixian.XLLixianBtTask;
import com.cyvolio.common.lixian.XLLixianTask;
import com.cyvolio.common.lixian.base.BinaryReader;
import com.cyvolio.common.lixian.base.Packet;

import java.io.IOException;
import java.util.List;

import org.apache.http.Header;

class BtTaskDetailCallback implements ResponseHandler2 {
	final TaskStatusRequest owner;

	BtTaskDetailCallback(TaskStatusRequest owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] body) {
		Packet packet = new Packet();
		if (packet.parse(body)) {
			// The command id header is parsed as a decimal string, so a value of "135" matches
			// 0x87.
			if(Integer.valueOf(packet.getHeader().getValue("header_cmdid")
					.toString()) == 0x87){
				BinaryReader reader = new BinaryReader(packet.getBody());
				XLLixianTask[] result=null;
				short retcode = 0;
				try {
					List<BinaryReader> btTaskList = reader.readList();
					result = new XLLixianTask[btTaskList.size()];
					for(int i = 0;i<btTaskList.size();i++){
						BinaryReader taskDetail = btTaskList.get(i);
						XLLX_TASKDETAIL btBasicInfo = new XLLX_TASKDETAIL();
						owner.parseTaskStatus(taskDetail.getBytes(), btBasicInfo);
						// The task found through findTask is updated only if it is non-null and a
						// BT task; a null lookup leaves a null slot in the posted array.
						result[i] = LixianManager.getInstance().findTask(btBasicInfo.taskid);
						if(result[i] != null && result[i].isBtTask()){
							XLLixianBtTask task = (XLLixianBtTask)result[i];
							task.setData(btBasicInfo);
						}
					}
					// The return code follows the list on the wire, so it is read only after every
					// entry has been consumed.
					retcode = reader.readInt16();
				} catch (IOException e) {
					e.printStackTrace();
					retcode = -1;
					result = null;
				}
				owner.postCallback(Integer.valueOf(retcode), "", owner.getSerial(),
						result, owner.getTag());
			}
		}
	}

	@Override
	public void onFailure(Throwable err, byte[] raw) {
		owner.postCallback(-1, err.getMessage(),
				owner.getSerial(), null, owner.getTag());
	}

}
