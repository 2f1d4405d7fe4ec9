/*
 * Runs a request as an ordered chain of callbacks. start rewinds the cursor, and dispatchNext
 * hands each callback in turn to the subclass's execute, moving on only while execute returns
 * true. A callback that is posted rather than run inline comes back through handleMessage.
 * Requests compare by priority and take serial numbers from one static counter.
 */
package com.cyvolio.common.remotecontrol;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import java.util.LinkedList;
import java.util.List;

public abstract class BaseRequest implements Comparable{

	private Handler handler;
	private Object data;
	private int priority;
	private int serial;
	private List<RemoteCallback> callbacks;
	private int callbackIndex;
	private static int serialCounter = 1000;
	
	private final int messageWhat = 1000001;

	public BaseRequest() {
		handler = null;
		data = null;
		priority = 100;
		// Each construction takes the next value of the shared counter, so the first request gets
		// 1000 and the next gets 1001.
		serial = BaseRequest.serialCounter++;
		callbacks = new LinkedList<RemoteCallback>();
		callbackIndex = 0;
		
		// The handler exists only if the constructing thread has a Looper. While it stays null,
		// dispatchNext sends every callback to RemoteControl's handler.
		if (Looper.myLooper() != null) {
			handler = new TaskHandler(this);
		}
	}

	// Runs the next callback directly when already on the handler's thread, otherwise posts it to the handler
	private void dispatchNext(Object ...args) {
		boolean isDispatchAsyn = true;
		// The index is incremented before it is read, so start's -1 makes the first call use index
		// 0. With two callbacks that both return true, indexes 0 and 1 run and index 2 ends the
		// chain.
		callbackIndex++;
		if (callbackIndex < 0 || callbackIndex >= callbacks.size()) {
			return;
		}
		RemoteCallback callback = callbacks.get(callbackIndex);
		Handler target = handler;
		// Cancelled callbacks are also routed to RemoteControl's handler instead of this request's
		// own.
		if (callback.getCancelled() || null == handler) {
			target = RemoteControl.getInstance().getHandler();
		}
		if (Looper.myLooper() != null) {
			if (Looper.myLooper().getThread().getId() == target.getLooper().getThread().getId()) {
				isDispatchAsyn = false;
			}
		}
		if (isDispatchAsyn) {
			RemoteCall call = new RemoteCall(this, messageWhat);
			call.callback = callback;
			call.args = args;
			call.sendToHandler(target);
		} else {
			// The inline path recurses, so each further callback adds a stack frame until execute
			// returns false or the list runs out.
			if (execute(callback, args)) {
				dispatchNext(args);
			}
		}
	}

	public int getSerial() {
		return serial;
	}

	public int comparePriority(final BaseRequest req) {
		return priority - req.priority;
	}

	public String trimParentheses(String src) {
		if (!TextUtils.isEmpty(src)) {
			char head = src.charAt(0);
			char tail = src.charAt(src.length() - 1);
			if (head == '(' && tail == ')') {
				// Strips only one outer pair and only when both ends match: "(abc)" becomes "abc",
				// "(abc" is unchanged and "()" becomes empty. Null or empty input is returned as
				// is.
				src = src.substring(1, src.length() - 1);
			}
		}
		return src;
	}
	
	public void handleMessage(Message msg) {
		if (msg.what != messageWhat) {
			return;
		}
		RemoteCall call = (RemoteCall) msg.obj;
		if (execute(call.callback, call.args)) {
			dispatchNext(call.args);
		}
	}

	public abstract boolean execute(RemoteCallback callback, Object ...args);

	public abstract boolean isReady();

	public void addCallback(RemoteCallback callback) {
		if (null != callback) {
			callbacks.add(callback);
		}
	}

	public void setData(Object data) {
		this.data = data;
	}

	public void start(Object ...args) {
		callbackIndex = -1;
		dispatchNext(args);
	}

	public int submit() {
		return RemoteControl.getInstance().runTask(this);
	}

	public Object getData() {
		return data;
	}

	@Override
	public int compareTo(Object other) {
		return comparePriority((BaseRequest) other);
	}
	
	public DownloadOptions getConfig() {
		return RemoteControl.getInstance().getConfig();
	}

	protected String getBaseUrl() {
		String extra = getConfig().extra;
		if(null == extra || extra.compareToIgnoreCase("") == 0) {
			extra = "http://remote-device.example/";
		}else {
			if(!extra.endsWith("/")){
				extra += "/";
			}
		}
		return extra;
	}

}
