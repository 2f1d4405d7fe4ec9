/*
 * Turns a finished response stream into a single output callback. It looks up the pending request
 * by the stream's remote id, joins its buffered chunks into one array, removes the pending entry,
 * closes the stream and passes the decoded text to the controller's listener. Requests whose
 * command starts with "sync:" are returned from early, so their pending entry and stream are left
 * as they were.
 */
package com.cyvolio.tvassistant.core.adb;

import android.text.TextUtils;
import android.util.Log;

import com.cyvolio.tvassistant.core.adb.protocol.AdbStream;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

class CommandResponder implements Runnable {

	final DataListener owner; // 在当前类中持有所属外部类的引用
	final AdbStream stream;

	CommandResponder(DataListener owner, AdbStream stream) {
		this.owner = owner;
		this.stream = stream;
	}

	@Override
	public void run() {
		if (null == stream) {
			return;
		}

		// 获取请求的响应流
		final PendingStream pending = owner.controller.pendingStreams.get(stream.getRemoteId());
		if (null == pending) {
			return;
		}
		if (TextUtils.isEmpty(pending.command)) {
			return;
		}
		// The return happens before the removal below, so a sync request keeps its pending entry
		// and its stream stays open.
		if (pending.command.startsWith("sync:")) {
			return;
		}

		AdbConnector.log(">>>>> The CMD is : " + pending.command);

		// 取出所有分片数据，组字节数组
		final byte[] buffer = new byte[pending.length];
		// Chunks are copied in arrival order into a buffer sized by pending.length, so the chunk
		// lengths must not add up to more than that, or arraycopy throws; for example, chunks of 3
		// and 5 bytes with length 8 fill positions 0 to 2 and then 3 to 7.
		int pos = 0;
		for (byte[] chunk : pending.chunks) {
			System.arraycopy(chunk, 0, buffer, pos, chunk.length);
			pos += chunk.length;
		}

		// 移除已完成响应流
		owner.controller.pendingStreams.remove(stream.getRemoteId());

		// 关闭流
		if (null != stream) {
			try {
				stream.close();
			    } catch (IOException e) {
				e.printStackTrace();
			}
		}

		// 回调数据
		if (null != owner.controller.listener) {
			String response = "";
			try {
				// A zero-length reply gives an empty string, so the listener then receives just
				// "OKAY"; a UTF-8 decoding failure leaves the text empty in the same way.
				response = pending.length > 0 ? new String(buffer, "UTF-8").toString() : "";
			    } catch (UnsupportedEncodingException ignore) {
			}
			Log.e("controller", "mAdbListener.OnCmd execute cmd=" + pending.command);
			owner.controller.listener.onOutput(pending.command, "OKAY" + response, pending.tag);
		}
	}


}
