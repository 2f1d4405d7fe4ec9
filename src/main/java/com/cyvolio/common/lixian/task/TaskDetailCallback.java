/*
 * Decodes the reply to TaskDetailRequest: one page of task details, each stored on a task from
 * TaskRegistry.getOrCreate, plus item and page counts. The parent task is looked up by the
 * request's taskId before the body is read. It posts code, message, serial, parent task, details,
 * page count, item count and tag, the order TaskDetailRequest.invoke expects. Replies that fail to
 * parse, or whose command ID is not 152, are dropped silently.
 */
package com.cyvolio.common.lixian.task;

import com.cyvolio.common.httpclient.ResponseHandler2;
import com.cyvolio.common.lixian.XLLX_TASKDETAIL;
import com.cyvolio.common.lixian.XLLixianTask;
import com.cyvolio.common.lixian.AsyncRequest;
import com.cyvolio.common.lixian.TaskRegistry;
import com.cyvolio.common.lixian.LixianManager;
import com.cyvolio.common.lixian.base.BinaryReader;
import com.cyvolio.common.lixian.base.Packet;

import java.io.IOException;
import java.util.List;

import org.apache.http.Header;

class TaskDetailCallback implements ResponseHandler2
{
	final TaskDetailRequest owner;

	TaskDetailCallback(TaskDetailRequest owner)
	{
		this.owner = owner;
	}

	@Override
	public void onSuccess(int rcode, Header[] headers, byte[] buffer)
	{
		Packet packet = new Packet();
		if (!packet.parse(buffer))
			return;
		int cmd_id = Integer.valueOf(packet.getHeader().getValue("header_cmdid")
				.toString()).intValue();
		if (cmd_id != 152)
			return;
		// The lookup happens before the body is read, so this task is posted even when parsing
		// fails later.
		XLLixianTask task = LixianManager.getInstance().findTask(owner.taskId);
		int code = 0, pageCount = 0, itemCount = 0;
		String message = "";
		XLLixianTask[] taskDetails = null;
		BinaryReader reader = new BinaryReader(packet.getBody());
		try
		{
			code = reader.nextInt();
			message = AsyncRequest.readText(reader);
			// Counts and the list are present only for code 0. A nonzero code posts null details
			// and zero counts.
			if (code == 0)
			{

				// The item count comes before the page count on the wire, the reverse of their
				// order in postCallback.
				itemCount = reader.nextInt();
				pageCount = reader.nextInt();
				List<BinaryReader> taskDetailBuffer = reader.nextList();

				taskDetails = new XLLixianTask[taskDetailBuffer.size()];
				for (int i = 0; i < taskDetailBuffer.size(); i++)
				{
					XLLX_TASKDETAIL detail = new XLLX_TASKDETAIL();
					this.owner.parseTaskDetail(taskDetailBuffer.get(i).getBuffer(), detail);
					// The task comes from TaskRegistry.getOrCreate keyed by the parsed ID, and the
					// next line stores the detail on it. The boolean from parseTaskDetail is not
					// checked, so a partly read detail is still applied.
					taskDetails[i] = TaskRegistry.getOrCreate(detail.taskid, 6);
					taskDetails[i].setData(detail);
				}
			}

			reader.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
			if (code == 0)
				code = -1;
		}

		// Also reached after a read failure: a code of 0 becomes -1, other values read before
		// it are posted, otherwise the defaults "" and null.
		this.owner.postCallback(Integer.valueOf(code), message, owner.getSerial(),
				task, taskDetails, pageCount, itemCount, owner.getTag());
	}

	@Override
	public void onFailure(Throwable ex, byte[] buffer)
	{

		// A transport failure posts -1, the exception message, a null task, null details and zero
		// counts.
		this.owner.postCallback(Integer.valueOf(-1), ex.getMessage(), owner.getSerial(),
				null, null, Integer.valueOf(0), Integer.valueOf(0), owner.getTag());
	}

}
