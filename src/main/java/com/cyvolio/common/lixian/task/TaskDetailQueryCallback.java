/*
 * Decodes the reply to a task-id detail request and updates the matching normal tasks found
 * through LixianManager. The body holds a list of detail records, a return code, a count of index
 * values and a list of index-info records, read in that order. Both the detail records and the
 * index info are applied to normal tasks. It posts once: either the return code with the looked-up
 * tasks, or -1 on a read error.
 */
package com.cyvolio.common.lixian.task;

import com.cyvolio.common.httpclient.ResponseHandler2;
import com.cyvolio.common.lixian.LixianManager;
import com.cyvolio.common.lixian.XLLX_INDEXINFO;
import com.cyvolio.common.lixian.XLLX_TASKDETAIL;
import com.cyvolio.common.lixian.XLLixianNormalTask;
import com.cyvolio.common.lixian.XLLixianTask;
import com.cyvolio.common.lixian.base.BinaryReader;
import com.cyvolio.common.lixian.base.Packet;

import java.io.IOException;
import java.util.List;

import org.apache.http.Header;

class TaskDetailQueryCallback implements ResponseHandler2 {
	final TaskIdsDetailQuery owner;

	TaskDetailQueryCallback(TaskIdsDetailQuery owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] body) {
		Packet packet = new Packet();
		if (packet.parse(body)) {
			if (Integer.valueOf(packet.getHeader().getValue("header_cmdid").toString()) == 0x83) {

				BinaryReader reader = new BinaryReader(packet.getBody());
				XLLixianTask[] result = null;
				short retcode = 0;
			
				try {
					List<BinaryReader> taskList = reader.readList();
					result = new XLLixianTask[taskList.size()];
					for (int i = 0; i < taskList.size(); i++) {
						BinaryReader taskDetail = taskList.get(i);
						XLLX_TASKDETAIL detail = new XLLX_TASKDETAIL();
						owner.parseTaskDetail(taskDetail.getBytes(), detail);
						// A task is updated only if findTask returns a normal task; a null lookup
						// leaves a null entry in the posted array.
						result[i] = LixianManager.getInstance().findTask(detail.taskid);
						if(result[i] != null && result[i].isNormalTask()){
							XLLixianNormalTask task = (XLLixianNormalTask)result[i];
							task.setData(detail);
						}
					}
					retcode = reader.readInt16();
					int indexList_count = reader.readInt32();
					// The count is checked against the body size before allocating: each value is
					// read as 8 bytes, so an 800-byte body allows at most 100, and a negative or
					// larger count becomes a read error.
					if (indexList_count < 0 || indexList_count > packet.getBody().length / 8) {
						throw new IOException("invalid index count: " + indexList_count);
					}
					long[] indexList = new long[indexList_count];
					// The values are read to advance the reader to the index-info list that
					// follows.
					for (int i = 0; i < indexList_count; i++) {
						indexList[i] = reader.readInt64();
					}
					List<BinaryReader> indexInfoList = reader.readList();
					for (int i = 0; i < indexInfoList.size(); i++) {
						XLLX_INDEXINFO indexinfo = new XLLX_INDEXINFO();
						owner.parseIndexInfo(indexInfoList.get(i).getBytes(), indexinfo);
						XLLixianTask task = LixianManager.getInstance().findTask(indexinfo.taskid);
						if(task != null && task.isNormalTask()){
							XLLixianNormalTask normaltask = (XLLixianNormalTask)task;
							normaltask.setData(indexinfo);
						}
					}

				} catch (IOException e) {
					e.printStackTrace();
					owner.postCallback(-1, e.getMessage(), owner.getSerial(), null, owner
							.getTag());
					// Returning here keeps the success post below from also firing.
					return;
				}
				owner.postCallback(Integer.valueOf(retcode), " ", owner.getSerial(), result, owner
						.getTag());
			}
		}
	}

	@Override
	public void onFailure(Throwable err, byte[] raw) {
		owner.postCallback(-1, err.getMessage(), owner.getSerial(), null, owner
				.getTag());
	}

}
