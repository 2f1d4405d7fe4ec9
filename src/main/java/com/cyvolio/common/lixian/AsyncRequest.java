/*
 * Base for requests whose results go to a queue of callbacks, one at a time and on a chosen
 * thread. postCallback takes the head callback and either runs invoke directly or wraps the call
 * in a PendingCall inside a code-100001 TaskMessage sent to a Handler, whose dispatch later runs
 * invoke. A true return moves on to the next callback with the same arguments; a false return
 * stops the chain.
 */
package com.cyvolio.common.lixian;

import android.os.Handler;
import android.os.Looper;

import com.cyvolio.common.codec.ByteCodec;
import com.cyvolio.common.lixian.base.BinaryReader;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

public abstract class AsyncRequest implements Comparable {
	private static int nextId = 1000;
	private Handler handler;
	private Object tag;
	private int priority;
	private int serial;
	private List<TaskCallback> callbacks;

	public AsyncRequest() {
		handler = null;
		tag = null;
		priority = 100;
		// Serials come from one static counter starting at 1000, so the first request gets 1000
		// and the next 1001.
		serial = nextId++;
		callbacks = new LinkedList<TaskCallback>();

		// The per-request handler binds to the constructing thread's looper, so it exists only
		// when that thread has one; otherwise callbacks fall back to the manager's handler.
		if (null != Looper.myLooper()) {
			handler = new RequestHandler(this);
		}
	}

	public static String readText(BinaryReader r) throws IOException {
		String s = "";
		byte d[] = r.readBytes();
		if (d != null) {
			// Bytes that fail the UTF-8 check are decoded as GB18030, and a null byte array yields
			// an empty string.
			if (ByteCodec.isUtf8(d)) {
				s = new String(d, "UTF-8");
			} else {
				String s1 = new String(d, "GB18030");
				s = new String(s1.getBytes("UTF-8"), "UTF-8");
			}
		}
		return s;
	}

	public int getSerial() {
		return serial;
	}

	public int comparePriority(AsyncRequest other) {
		return priority - other.priority;
	}

	public void addCallback(TaskCallback callback) {
		if (callback != null && !callbacks.contains(callback))
			callbacks.add(callback);
	}

	public void dispatch(TaskMessage message) {
		if (message.code == 100001) {
			PendingCall pc = (PendingCall) message.payload;
			if (invoke(pc.callback, pc.args))
				postCallback(pc.args);
		}
	}

	public void setTag(Object arg) {
		tag = arg;
	}

	public void postCallback(Object... args) {
		if (callbacks.size() <= 0)
			return;
		// Removing the callback before it runs means each one is invoked at most once per request.
		TaskCallback callback = callbacks.remove(0);

		Handler dest = handler;
		if (callback.isCancelled() || dest == null) {
			dest = LixianManager.getInstance().getHandler();
		}
		// Calls from a thread other than the handler's are posted to the handler
		boolean postToHandler = Looper.myLooper()==null;
		if (!postToHandler)
		{
			// When the caller is already on the destination looper's thread, the callback runs
			// synchronously and the chain recurses through the remaining callbacks.
			postToHandler = Looper.myLooper().getThread().getId() != dest.getLooper()
				.getThread().getId();
		}
		if (postToHandler) {
			PendingCall pc = new PendingCall(this);
			pc.callback = callback;
			pc.args = args;

			TaskMessage message = new TaskMessage(100001, this);
			message.setPayload(pc);
			message.send(dest);
		} else if (invoke(callback, args)) {
			postCallback(args);
		}
	}

	public int submit() {
		return LixianManager.getInstance().startTask(this);
	}

	public Object getTag() {
		return tag;
	}

	public abstract boolean invoke(TaskCallback callback, Object... args);

	public abstract boolean isValid();

	@Override
	public int compareTo(Object other) {
		return comparePriority((AsyncRequest) other);
	}

	public TaskParams getConfig() {
		return LixianManager.getInstance().getConfig();
	}
}
