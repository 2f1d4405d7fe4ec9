/*
 * Decodes a file search reply into FileItem entries, handing each list element to
 * FileSearchRequest.parseFiles. It posts code, message, serial, files, a cached key and tag in the
 * order FileSearchRequest.invoke unpacks them. Replies that fail to parse, or whose command ID is
 * not 150, produce no callback.
 */
package com.cyvolio.common.lixian.task;

import com.cyvolio.common.httpclient.ResponseHandler2;
import com.cyvolio.common.lixian.AsyncRequest;
import com.cyvolio.common.lixian.FileItem;
import com.cyvolio.common.lixian.base.BinaryReader;
import com.cyvolio.common.lixian.base.Packet;

import java.io.IOException;
import java.util.List;

import org.apache.http.Header;

class FileSearchCallback implements ResponseHandler2
{

	final FileSearchRequest owner;

	FileSearchCallback(FileSearchRequest owner)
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
		if (cmd_id != 150)
			return;

		BinaryReader reader = new BinaryReader(packet.getBody());
		FileItem[] files = null;
		int code = 0;
		String message = "";
		// These defaults are posted if reading stops early: an empty message, an empty key and
		// null files.
		String cachedKey = "";
		try
		{

			code = reader.nextInt();
			message = AsyncRequest.readText(reader);
			// 跳过不使用的字段
			reader.nextLong();
			reader.nextInt();
			reader.nextInt();
			// The key is read as a raw string, unlike the message and the text field skipped after
			// it, which both go through readText.
			cachedKey = reader.nextRawString();
			AsyncRequest.readText(reader);
			List<BinaryReader> fileBuffer = reader.nextList();
			// The array is sized from the list count, so an empty list gives an empty array rather
			// than null. parseFiles catches its own read errors, so every slot is filled once the
			// list itself has been read.
			files = new FileItem[fileBuffer.size()];
			for (int i = 0; i < fileBuffer.size(); i++)
			{
				FileItem item = new FileItem();
				owner.parseFiles(fileBuffer.get(i),item);
				files[i] = item;
			}

		}
		catch (IOException e)
		{
			e.printStackTrace();
			// A nonzero code read before the failure is kept; only a zero or unread code becomes
			// -1.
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
		owner.postCallback(Integer.valueOf(code), message, Integer.valueOf(owner.getSerial()), files,
				cachedKey, owner.getTag());

	}

	@Override
	public void onFailure(Throwable ex, byte[] buffer)
	{
		// A transport failure posts -1, the exception message, null files and an empty key.
		owner.postCallback(Integer.valueOf(-1), ex.getMessage(), Integer.valueOf(owner.getSerial()),
				null, "", owner.getTag());
	}
}
