/*
 * Decodes the reply to BatchTaskQuery: a list of per-task entries parsed by
 * BatchTaskQuery.parseTasks, followed by a count and a message. These are posted with serial and
 * tag for BatchTaskQuery.invoke. Replies that fail to parse, or whose command ID is not 138, are
 * ignored.
 */
package com.cyvolio.common.lixian.task;

import com.cyvolio.common.httpclient.ResponseHandler2;
import com.cyvolio.common.lixian.AsyncRequest;
import com.cyvolio.common.lixian.TaskItem;
import com.cyvolio.common.lixian.TaskRegistry;
import com.cyvolio.common.lixian.base.BinaryReader;
import com.cyvolio.common.lixian.base.Packet;

import java.io.IOException;
import java.util.List;

import org.apache.http.Header;

class TaskQueryCallback implements ResponseHandler2
{

	final BatchTaskQuery owner;

	TaskQueryCallback(BatchTaskQuery owner)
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
		if (cmd_id != 138)
			return;
		BinaryReader reader = new BinaryReader(packet.getBody());
		TaskItem[] retval;
		try
		{
			// Unlike the other replies here, the list comes first and the count and message follow
			// it.
			List<BinaryReader> taskBuffer = reader.nextList();
			retval = new TaskItem[taskBuffer.size()];
			for (int i = 0; i < taskBuffer.size(); i++)
			{
				TaskItem item = new TaskItem();
				owner.parseTasks(taskBuffer.get(i).getBuffer(), item);
				retval[i] = item;
				// An entry whose index is 0 removes the TaskRegistry entry keyed by that entry's
				// size value.
				if (item.index == 0)
					TaskRegistry.remove(item.size);
			}
			int count = reader.nextInt();
			String message = AsyncRequest.readText(reader);
			// The count read after the list takes the code slot, which invoke passes on as the
			// first argument.
			owner.postCallback(Integer.valueOf(count), message, Integer.valueOf(owner.getSerial()),
					retval, owner.getTag());
		}
		catch (IOException e)
		{
			e.printStackTrace();
			// A read failure posts -2 with null items, distinct from the -1 that onFailure uses
			// for transport failures. Items already parsed are discarded.
			owner.postCallback(Integer.valueOf(-2), e.getMessage(), Integer.valueOf(owner.getSerial()),
					null, owner.getTag());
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

	@Override
	public void onFailure(Throwable ex, byte[] buffer)
	{
		owner.postCallback(Integer.valueOf(-1), ex.getMessage(), Integer.valueOf(owner.getSerial()),
				null, owner.getTag());
	}

}
