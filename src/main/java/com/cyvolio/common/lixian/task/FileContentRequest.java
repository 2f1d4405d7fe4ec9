/*
 * Asks the server for the content at a given path and hands the returned bytes to the handler's
 * onBtSeedFile. setPath must supply a non-empty path before isValid, which builds and sends the
 * packet; FileContentCallback decodes the reply.
 */
package com.cyvolio.common.lixian.task;

import com.cyvolio.common.lixian.AsyncRequest;
import com.cyvolio.common.lixian.TaskCallback;
import com.cyvolio.common.lixian.TaskParams;
import com.cyvolio.common.lixian.base.BinaryWriter;
import com.cyvolio.common.lixian.base.Dispatcher;
import com.cyvolio.common.lixian.base.Packet;

import java.io.IOException;

public class FileContentRequest extends AsyncRequest
{

	private String path = "";

	public void setPath(String path)
	{
		this.path = path;
	}

	@Override
	public boolean invoke(TaskCallback handler, Object... args)
	{
		return handler
				.onBtSeedFile(((Integer) args[0]).intValue(), (String) args[1],
						((Integer) args[2]).intValue(), (byte[]) args[3], args[4]);
	}

	@Override
	public boolean isValid()
	{
		// An empty path returns false and nothing is sent. A null path set through setPath throws
		// here instead.
		if (path.isEmpty())
			return false;
		Packet packet = new Packet((short) 0x15);
		BinaryWriter writer = new BinaryWriter();
		TaskParams config = super.getConfig();
		try
		{
			// Body layout is config size, remark, client type as a short, then the path. The
			// packet is sent and true is returned even if a write threw.
			writer.put(config.size);
			writer.put(config.remark);
			writer.putShort(config.clientType);
			writer.put(path);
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
		Dispatcher.getInstance().send(packet.build(), new FileContentCallback(this));
			return true;
	}

}
