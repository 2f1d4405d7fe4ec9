/*
 * Requests one page of basic task records. isValid writes the page settings into a request packet
 * and hands it to the Dispatcher with a TaskBasicListCallback. That callback decodes each record
 * with parseTaskBasic, and invoke delivers the page to listeners as onTaskBatch. The setters only
 * take effect if called before submission.
 */
package com.cyvolio.common.lixian.task;

import com.cyvolio.common.lixian.AsyncRequest;
import com.cyvolio.common.lixian.TaskCallback;
import com.cyvolio.common.lixian.TaskParams;
import com.cyvolio.common.lixian.XLLX_TASKBASIC;
import com.cyvolio.common.lixian.XLLixianTask;
import com.cyvolio.common.lixian.base.BinaryReader;
import com.cyvolio.common.lixian.base.BinaryWriter;
import com.cyvolio.common.lixian.base.Dispatcher;
import com.cyvolio.common.lixian.base.Packet;

import java.io.IOException;

/// <summary>
/// 任务状态列表查询
/// </summary>
public class TaskBasicListQuery extends AsyncRequest {
	/**
	 * Reads the fields in wire order; on a short or bad record it returns false, leaving the
	 * fields read so far set.
	 */
	boolean parseTaskBasic(byte[] raw, XLLX_TASKBASIC basic) {
		boolean ret = false;
		try {
			BinaryReader reader = new BinaryReader(raw);
			basic.status = reader.readInt32();
			basic.taskid = reader.readInt64();
			basic.download_status = reader.readInt8();
			basic.commit_time = reader.readInt64();
			basic.res_type = reader.readInt32();
			basic.classvalue = reader.readInt64();
			basic.database = reader.readInt32();
			basic.delete_time = reader.readInt64();
			basic.flag = reader.readInt32();
			basic.suffix_type = reader.readInt32();
			ret = true;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return ret;
	}

	@Override
	public boolean invoke(TaskCallback listener, Object... params) {
		// Positions match the six arguments TaskBasicListCallback posts: result, message, serial,
		// tasks, total count, user data.
		int result = (Integer) params[0];
		String msg = (String) params[1];
		int serial = (Integer) params[2];
		XLLixianTask[] tasks = (XLLixianTask[]) params[3];
		int total = (Integer) params[4];
		Object userdata = params[5];
		return listener.onTaskBatch(result, msg, serial, tasks, total, userdata);
	}

	/**
	 * Unless configured, a query fetches 50 per page, starting at id 0, with order flag 0.
	 */
	private int pageSize = 50;
	private long startId = 0;
	private boolean sortAscending = true;
	private int offset = 0;

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setStart(long startId, boolean sortAscending) {
		this.startId = startId;
		this.sortAscending = sortAscending;
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}

	@Override
	public boolean isValid() {
		Packet packet = new Packet((short) 0x000F);
		BinaryWriter mem = new BinaryWriter();
		try {
			TaskParams params = super.getConfig();
			// Fields are written in a fixed sequence, so inserting or reordering a put changes the
			// request layout.
			mem.put(params.title);
			mem.put(params.size);
			mem.putShort(params.priority);
			mem.put(0L);
			mem.put(startId);
			mem.put(pageSize);
			// Order flag 0 lists the newest tasks first, 1 the oldest first.
			mem.put(sortAscending ? 0x00 : 0x01);// 排序方式
			mem.put(0);
			mem.put(offset);// offset
			mem.flush();
		} catch (IOException e) {
			// A write failure is only logged; the packet is still sent with whatever was written,
			// and isValid still returns true.
			e.printStackTrace();
		}
		
		packet.setBody(mem.toBytes());
		// 接受数据包;
		Dispatcher.getInstance().send(packet.encode(), new TaskBasicListCallback(this));
		return true;
	}
}
