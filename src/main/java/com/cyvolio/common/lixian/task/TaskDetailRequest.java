/*
 * Requests one page of a task's sub-task details and decodes each returned entry. setTaskId must
 * set a positive ID, and setPaging may adjust the window, before isValid writes and sends the
 * packet. TaskDetailCallback then calls parseTaskDetail per entry and posts the values that invoke
 * passes to onTaskUpdate. taskId is package-visible because the callback reads it to find the
 * parent task.
 */
package com.cyvolio.common.lixian.task;

import com.cyvolio.common.lixian.AsyncRequest;
import com.cyvolio.common.lixian.TaskCallback;
import com.cyvolio.common.lixian.TaskParams;
import com.cyvolio.common.lixian.XLLX_DOWNLOADSTATUS;
import com.cyvolio.common.lixian.XLLX_TASKDETAIL;
import com.cyvolio.common.lixian.XLLixianFileType;
import com.cyvolio.common.lixian.XLLixianTask;
import com.cyvolio.common.lixian.base.BinaryReader;
import com.cyvolio.common.lixian.base.BinaryWriter;
import com.cyvolio.common.lixian.base.Dispatcher;
import com.cyvolio.common.lixian.base.Packet;

import java.io.IOException;

public class TaskDetailRequest extends AsyncRequest
{

	long taskId = 0;
	private int offset = 0;
	private int limit = 0;
	/**
	 * A page size of 50 applies when setPaging is never called; offset, limit and sort order then
	 * stay 0.
	 */
	private int pageSize = 50;
	private int sortOrder = 0;

	/**
	 * Reads the detail fields in wire order and returns true only if every field, including the
	 * whole extra URL list, was read. On failure, fields read so far stay set on taskDetail.
	 */
	boolean parseTaskDetail(byte[] buffer, XLLX_TASKDETAIL taskDetail)
	{
		BinaryReader reader = new BinaryReader(buffer);
		try
		{
			taskDetail.taskid = reader.nextLong();
			taskDetail.filesize = reader.nextLong();
			taskDetail.filetype = new XLLixianFileType(reader.nextInt());
			taskDetail.cid = reader.nextRawString();
			taskDetail.gcid = reader.nextRawString();
			taskDetail.taskname = readText(reader);
			taskDetail.download_status = XLLX_DOWNLOADSTATUS.get(reader.nextInt());
			taskDetail.speed = reader.nextInt();
			taskDetail.progress = reader.nextInt();
			taskDetail.usedTime = reader.nextInt();
			// Read as a long and narrowed to int, so a value outside the int range wraps.
			taskDetail.leftLiveTime = (int) reader.nextLong();
			taskDetail.lixian_url = readText(reader);
			taskDetail.url = readText(reader);
			taskDetail.ref_url = readText(reader);
			// Cookies are read with an empty charset name, unlike the other text fields, which go
			// through readText.
			taskDetail.cookies = reader.nextString("");
			taskDetail.file_attr = reader.nextInt();
			taskDetail.status = reader.nextInt();
			taskDetail.message = readText(reader);

			int extLixianUrllistSize = reader.nextInt();
			// A negative count, or one larger than the entry's byte length, is rejected before the
			// array is allocated. For example, a 200-byte entry claiming 5000 URLs throws here,
			// and the method returns false.
			if (extLixianUrllistSize < 0 || extLixianUrllistSize > buffer.length)
				throw new IOException("invalid url list size: " + extLixianUrllistSize);
			taskDetail.extLixianUrllist = new String[extLixianUrllistSize];
			for (int i = 0; i < extLixianUrllistSize; i++)
			{
				taskDetail.extLixianUrllist[i] = new String();
				taskDetail.extLixianUrllist[i] = readText(reader);
			}
			return true;
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return false;
	}

	public void setPaging(int offset, int limit, int pageSize, int sortOrder)
	{
		this.offset = offset;
		this.limit = limit;
		this.pageSize = pageSize;
		this.sortOrder = sortOrder;
	}

	public void setTaskId(long taskId)
	{
		this.taskId = taskId;
	}

	@Override
	public boolean invoke(TaskCallback handler, Object... args)
	{
		return handler.onTaskUpdate(((Integer) args[0]).intValue(), (String) args[1],
				((Integer) args[2]).intValue(), (XLLixianTask) args[3],
				(XLLixianTask[]) args[4], ((Integer) args[5]).intValue(),
				((Integer) args[6]).intValue(), args[7]);
	}

	@Override
	public boolean isValid()
	{

		// A task ID of 0 or below returns false and sends nothing.
		if (taskId > 0)
		{
			Packet packet = new Packet((short) 0x18);
			BinaryWriter writer = new BinaryWriter();
			try
			{
				TaskParams config = super.getConfig();
				writer.put(config.size);
				writer.put(config.remark);
				writer.putShort(config.clientType);
				writer.put(taskId);
				// After config size, remark and client type, the body holds the task ID, a literal
				// 0, offset, limit, page size, sort order and another literal 0.
				writer.put(0);
				writer.put(offset);
				writer.put(limit);
				writer.put(pageSize);
				writer.put(sortOrder);
				writer.put(0);
				writer.flush();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			// The body is set outside the try, so after a write failure whatever bytes the writer
			// holds are still sent.
			packet.setBody(writer.getBytes());

			Dispatcher.getInstance().send(packet.build(), new TaskDetailCallback(this));
			return true;
		}
		else
			return false;
	}

}
