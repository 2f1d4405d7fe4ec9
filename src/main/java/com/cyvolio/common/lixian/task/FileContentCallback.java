/*
 * Decodes the reply to FileContentRequest and posts code, message, serial, content bytes and tag
 * through the request's postCallback, in the order FileContentRequest.invoke unpacks them.
 */
package com.cyvolio.common.lixian.task;

import com.cyvolio.common.httpclient.ResponseHandler2;
import com.cyvolio.common.lixian.AsyncRequest;
import com.cyvolio.common.lixian.base.BinaryReader;
import com.cyvolio.common.lixian.base.Packet;

import java.io.IOException;

import org.apache.http.Header;

class FileContentCallback implements ResponseHandler2
{

	final FileContentRequest owner;

	FileContentCallback(FileContentRequest owner)
	{
		this.owner = owner;
	}

	@Override
	public void onSuccess(int rcode, Header[] headers, byte[] buffer)
	{
		// A reply that fails to parse, or carries a command ID other than 149, is dropped with no
		// callback at all.
		Packet packet = new Packet();
		if (!packet.parse(buffer))
			return;
		int cmd_id = Integer.valueOf(packet.getHeader().getValue("header_cmdid")
				.toString()).intValue();
		if (cmd_id != 149)
			return;
		BinaryReader reader = new BinaryReader(packet.getBody());
		byte[] content = null;
		int code = 0;
		String message = "";
		try
		{
			code = reader.nextInt();
			message = AsyncRequest.readText(reader);
			// Content stays null if the code, message or block cannot be read; the callback is
			// still posted with whatever was read, and -1 takes the place of a success code.
			content = reader.nextBlock().getBuffer();

		}
		catch (IOException e)
		{
			e.printStackTrace();
			// A nonzero server code read before the failure is kept as it is.
			if (code == 0)
				code = -1;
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
		owner.postCallback(Integer.valueOf(code), message, owner.getSerial(),
				content, owner.getTag());

	}

	@Override
	public void onFailure(Throwable ex, byte[] buffer)
	{
		// A transport failure posts -1, the exception message and null content, so the handler
		// gets one callback on either path.
		owner.postCallback(Integer.valueOf(-1), ex.getMessage(), owner.getSerial(),
				null, owner.getTag());
	}
}
