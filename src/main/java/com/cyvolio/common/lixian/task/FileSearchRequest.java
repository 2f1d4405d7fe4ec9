/*
 * Searches for files by keyword under a parent ID. isValid writes and sends the query,
 * FileSearchCallback decodes the reply and calls parseFiles per entry, and invoke passes the
 * posted values to onBtFileIndex. setKeyword and setParentId must supply a non-empty keyword and a
 * nonzero ID first, or nothing is sent.
 */
package com.cyvolio.common.lixian.task;

import com.cyvolio.common.lixian.AsyncRequest;
import com.cyvolio.common.lixian.FileItem;
import com.cyvolio.common.lixian.TaskCallback;
import com.cyvolio.common.lixian.TaskParams;
import com.cyvolio.common.lixian.base.BinaryReader;
import com.cyvolio.common.lixian.base.BinaryWriter;
import com.cyvolio.common.lixian.base.Dispatcher;
import com.cyvolio.common.lixian.base.Packet;
import com.cyvolio.common.codec.ByteCodec;
import com.cyvolio.common.util.CharsetConverter;

import java.io.IOException;

public class FileSearchRequest extends AsyncRequest
{

	private long parentId = 0;
	private String keyword = "";
	/**
	 * Reads type, name, size and attribute in that order. A read error is printed and leaves later
	 * fields at their defaults. The reader is closed here, so the caller must not read from it
	 * again.
	 */
	void parseFiles(BinaryReader reader, FileItem item)
	{
		try
		{
			item.type = reader.nextInt();
			// The name is read as UTF-8, passed through ByteCodec.decode, then through
			// CharsetConverter.convert with GB18030, before being stored.
			String name = CharsetConverter.convert(ByteCodec.decode(reader.nextString("UTF-8")), "GB18030");
			name = new String(name.getBytes("UTF-8"), "UTF-8");
			item.name = name;
			item.size = reader.nextLong();
			item.attribute = reader.nextInt();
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

	public void setParentId(long parentId)
	{
		this.parentId = parentId;
	}
	public void setKeyword(String keyword)
	{
		this.keyword = keyword;
	}

	@Override
	public boolean invoke(TaskCallback handler, Object... args)
	{
		return handler.onBtFileIndex(((Integer) args[0]).intValue(), (String) args[1],
				((Integer) args[2]).intValue(), (FileItem[]) args[3],
				(String) args[4], args[5]);
	}

	@Override
	public boolean isValid()
	{
		// An empty keyword or a parent ID of 0 rejects the request without sending anything.
		if (keyword.isEmpty() || parentId == 0)
			return false;
		Packet packet = new Packet((short) 0x16);
		BinaryWriter writer = new BinaryWriter();
		TaskParams config = super.getConfig();
		try
		{
			writer.put(config.size);
			writer.put(config.remark);
			writer.putShort(config.clientType);
			writer.put(keyword);
			// Body layout is config size, remark, client type as a short, the keyword, an empty
			// string at this point, then the parent ID as a long.
			writer.put("");
			writer.put(parentId);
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
		Dispatcher.getInstance().send(packet.build(), new FileSearchCallback(this));
			return true;
	}

}
