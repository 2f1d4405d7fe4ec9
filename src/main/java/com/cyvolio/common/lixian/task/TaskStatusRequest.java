/*
 * Queries status for a batch of task IDs. isValid writes the IDs into a packet and sends it with
 * BtTaskDetailCallback as the reply handler, parseTaskStatus decodes one status entry, and invoke
 * passes posted values to onTaskList. At least one ID must be added first, or isValid returns
 * false without sending.
 */
package com.cyvolio.common.lixian.task;

import com.cyvolio.common.lixian.AsyncRequest;
import com.cyvolio.common.lixian.TaskCallback;
import com.cyvolio.common.lixian.TaskParams;
import com.cyvolio.common.lixian.XLLX_DOWNLOADSTATUS;
import com.cyvolio.common.lixian.XLLX_TASKDETAIL;
import com.cyvolio.common.lixian.XLLixianTask;
import com.cyvolio.common.lixian.base.BinaryReader;
import com.cyvolio.common.lixian.base.BinaryWriter;
import com.cyvolio.common.lixian.base.Dispatcher;
import com.cyvolio.common.lixian.base.Packet;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

public class TaskStatusRequest extends AsyncRequest
{
	/**
	 * Insertion order is kept and duplicate IDs are not filtered out.
	 */
	private List<Long> taskIds = new LinkedList<Long>();

	/**
	 * Task ID, status and message are always read. The remaining fields follow only when status is
	 * 0, so a nonzero status leaves them untouched. Returns true once all the fields expected for
	 * that status were read.
	 */
	boolean parseTaskStatus(byte[] buffer, XLLX_TASKDETAIL taskStatus)
	{
		BinaryReader reader = new BinaryReader(buffer);
		boolean ok = false;
		try
		{
			taskStatus.taskid = reader.nextLong();
			taskStatus.status = reader.nextInt();
			taskStatus.message = readText(reader);
			if (taskStatus.status == 0)
			{
				taskStatus.download_status = XLLX_DOWNLOADSTATUS.get(reader
						.nextInt());
				taskStatus.speed = reader.nextInt();
				taskStatus.progress = reader.nextInt();
				taskStatus.usedTime = reader.nextInt();
				// commit_time and classvalue are read as longs, while leftLiveTime here is read
				// directly as an int, not narrowed from a long as in TaskDetailRequest.
				taskStatus.commit_time = reader.nextLong();
				taskStatus.taskname = readText(reader);
				taskStatus.filesize = reader.nextLong();
				taskStatus.leftLiveTime = reader.nextInt();
				taskStatus.url = readText(reader);
				taskStatus.classvalue = reader.nextLong();
				taskStatus.file_attr = reader.nextInt();
			}
			ok = true;

		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return ok;
	}

	public void addTaskId(long taskId)
	{
		taskIds.add(taskId);
	}

	@Override
	public boolean invoke(TaskCallback handler, Object... args)
	{
		return handler.onTaskList(((Integer) args[0]).intValue(),
				(String) args[1], ((Integer) args[2]).intValue(),
				(XLLixianTask[]) args[3], args[4]);
	}

	@Override
	public boolean isValid()
	{
		boolean ok = false;
		if (taskIds.size() > 0)
		{
			Packet packet = new Packet((short) 7);
			BinaryWriter writer = new BinaryWriter();
			try
			{
				TaskParams config = super.getConfig();
				// Body layout is config size and remark, then the ID count and one long per ID.
				// Unlike the other requests here, no client type is written.
				writer.put(config.size);
				writer.put(config.remark);

				writer.put(taskIds.size());
				for (int index = 0; index < taskIds.size(); index++)
				{
					writer.put(taskIds.get(index).longValue());
				}
				writer.flush();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			// The body is set and sent even if a write threw, and true is returned whenever the
			// list was non-empty.
			packet.setBody(writer.getBytes());

			Dispatcher.getInstance().send(packet.build(), new BtTaskDetailCallback(this));
			ok = true;

		}

		return ok;
	}
}
