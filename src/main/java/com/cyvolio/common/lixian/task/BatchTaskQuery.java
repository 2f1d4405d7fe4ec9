/*
 * Builds a packet listing task IDs together with a mode, sends it through the shared Dispatcher,
 * and routes the decoded reply back via TaskQueryCallback. Callers add IDs and may set the mode
 * before isValid runs, because isValid reads both when it writes the body. TaskQueryCallback calls
 * parseTasks once per reply entry, then posts the arguments that invoke unpacks into the handler.
 */
package com.cyvolio.common.lixian.task;

import com.cyvolio.common.lixian.AsyncRequest;
import com.cyvolio.common.lixian.TaskCallback;
import com.cyvolio.common.lixian.TaskItem;
import com.cyvolio.common.lixian.TaskParams;
import com.cyvolio.common.lixian.base.BinaryReader;
import com.cyvolio.common.lixian.base.BinaryWriter;
import com.cyvolio.common.lixian.base.Dispatcher;
import com.cyvolio.common.lixian.base.Packet;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

/**
 * 按任务ID批量提交的请求类，每个任务单独返回结果
 */
public class BatchTaskQuery extends AsyncRequest
{

	/**
	 * Fills item from one reply entry in the order int index, text name, long size. A read error
	 * is only printed, so fields read before it keep their values and later ones keep the item's
	 * defaults.
	 */
	void parseTasks(byte[] buffer, TaskItem item)
	{
		BinaryReader reader = new BinaryReader(buffer);
		try
		{
			item.index = reader.nextInt();
			item.name = readText(reader);
			item.size = reader.nextLong();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		finally
		{
			try
			{
				reader.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}

	}

	/**
	 * Kept in insertion order with no duplicate check, so an ID added twice is written twice.
	 */
	private List<Long> taskIds = new LinkedList<Long>();
	private int mode = 2;

	public void setMode(int mode)
	{
		this.mode = mode;
	}

	public void addTaskId(long taskId)
	{
		taskIds.add(taskId);
	}

	/**
	 * Argument order matches TaskQueryCallback: code, message, serial, items, tag. Mode 2, the
	 * default, goes to onItems; any other mode goes to onItemsFailed.
	 */
	@Override
	public boolean invoke(TaskCallback handler, Object... args)
	{
		if (mode == 2)
			return handler.onItems(((Integer) args[0]).intValue(), (String) args[1],
					((Integer) args[2]).intValue(), (TaskItem[]) args[3],
					args[4]);
		else
			return handler.onItemsFailed(((Integer) args[0]).intValue(), (String) args[1],
					((Integer) args[2]).intValue(), (TaskItem[]) args[3],
					args[4]);
	}

	@Override
	public boolean isValid()
	{
		// Body layout is config size, remark, client type as a short, mode as a short, the ID
		// count, then one long per ID. With IDs 5 and 9 added and the default mode, the tail is
		// mode 2, count 2, then 5 and 9.
		Packet packet = new Packet((short) 0xa);
		BinaryWriter writer = new BinaryWriter();
		TaskParams config = super.getConfig();
		try
		{
			writer.put(config.size);
			writer.put(config.remark);
			writer.putShort(config.clientType);
			writer.putShort(mode);
			writer.put(taskIds.size());
			for (Long taskId: taskIds)
			{
				writer.put(taskId.longValue());
			}
			writer.flush();
			packet.setBody(writer.getBytes());
		}
		catch (IOException e)
		{

			e.printStackTrace();
		}
		finally
		{
			try
			{
				writer.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		// The packet is sent even if a write threw, since the catch only prints. True is returned
		// in every case, and with no IDs added the body carries a count of 0.
		Dispatcher.getInstance().send(packet.build(), new TaskQueryCallback(this));
			return true;
	}

}
