/*
 * Process-wide singleton that builds and submits the concrete queries (batch, chained, user and
 * composite) and owns the fallback Handler used to deliver their callbacks. init must succeed
 * first. Until it does, each public submit or query method returns -1, and findTask, getConfig and
 * getHandler return null. startTask, reached through AsyncRequest.submit, appends the manager's
 * callbacks to a request and returns its serial when isValid passes, otherwise 0.
 */
package com.cyvolio.common.lixian;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cyvolio.common.httpclient.HttpRequester;
import com.cyvolio.common.lixian.base.Dispatcher;
import com.cyvolio.common.lixian.task.BatchTaskQuery;
import com.cyvolio.common.lixian.task.CompositeTaskQuery;
import com.cyvolio.common.lixian.task.TaskQueryChain;
import com.cyvolio.common.lixian.task.UserQuery;

import java.util.LinkedList;
import java.util.List;

public class LixianManager {

	private static final LixianManager instance = new LixianManager();
	private String label;
	private Context context;
	private TaskParams config;
	private AccountInfo accountInfo;
	private List<TaskCallback> callbacks;
	private Handler handler;
	private String version;
	private boolean ready;
	private HttpRequester httpClient;

	private LixianManager() {
		label = "";
		context = null;
		config = new TaskParams();
		accountInfo = new AccountInfo();
		callbacks = new LinkedList<TaskCallback>();
		handler = null;
		version = "@version@";
		ready = false;
		httpClient = null;
	}

	/**
	 * The id is added only if the task is already registered, so an unknown id submits a batch
	 * query with no ids; the tag and callback are attached either way.
	 */
	private int submitRequest(long taskId, int mode ,Object tag,
			TaskCallback callback) {
		BatchTaskQuery query = new BatchTaskQuery();
		query.addCallback(callback);
		query.setTag(tag);
		query.setMode(mode);
		XLLixianTask t = findTask(taskId);
		if (t != null) {
			query.addTaskId(taskId);
		}
		return query.submit();
	}

	public static LixianManager getInstance() {
		return instance;
	}

	public int queryTask(long taskId, Object tag,
			TaskCallback callback) {
		int result;
		if (!ready) {
			result = -1;
		} else {
			result = submitRequest(taskId, 2, tag, callback);
		}
		return result;
	}

	public int submitBtTask(long startId, boolean ascending, int offset, int pageSize,
			Object tag, TaskCallback callback) {
		int result = -1;
		if(ready){
			// A non-positive page size is normalised before the chain is configured, so 0 and -5
			// both become -1.
			if(pageSize <= 0){
				pageSize = -1;
			}
			TaskQueryChain query = new TaskQueryChain();
			query.configure(startId, ascending, offset, pageSize);
			query.setTag(tag);
			query.addCallback(callback);
			result = query.submit();
		}
		return result;
	}

	public int startTask(AsyncRequest request) {
		int result = 0;
		if (!ready)
			result = -1;
		else {
			// Manager-level callbacks go after any the request already holds, and addCallback
			// skips ones already present.
			for (int i = 0; i < callbacks.size(); i++)
				request.addCallback(callbacks.get(i));

			// isValid runs after the callbacks are attached; if it fails the result stays 0
			// instead of a serial.
			if (request.isValid())
				result = request.getSerial();
		}
		return result;
	}

	public int submitUser(Object tag, TaskCallback callback) {
		int result;
		if (!ready) {
			result = -1;
		} else {
			UserQuery q = new UserQuery();
			q.setTag(tag);
			q.addCallback(callback);
			result = q.submit();
		}
		return result;
	}

	public int submitTasks(XLLixianTask tasks[], Object tag,
			TaskCallback callback) {
		int result;
		if (!ready) {
			result = -1;
		} else {
			CompositeTaskQuery query = new CompositeTaskQuery();
			query.enqueueTasks(tasks);
			query.addCallback(callback);
			query.setTag(tag);
			result = query.submit();
		}
		return result;
	}

	public XLLixianTask findTask(long taskId) {
		return !ready ? null : TaskRegistry.get(taskId);
	}

	@SuppressLint("HandlerLeak")
	public boolean init(Context ctx, TaskParams params) {
		boolean result = true;
		// The Looper check matters because the ManagerHandler created below binds to the calling
		// thread's looper, and every callback that falls back to the manager is delivered on that
		// thread.
		if (ctx == null || params == null || Looper.myLooper() == null) {
			result = false;
		} else if (params.size == 0 || "".equals(params.title) || "".equals(params.remark)) {
			result = false;
		} else {
			context = ctx;
			config = params;
			handler = new ManagerHandler(this);
			Dispatcher.getInstance().init(context);
			ready = true;
		}

		return result;
	}
	
	public HttpRequester getHttpClient() {
		// One HttpRequester is created lazily on first use and shared by later callers; this
		// getter does not require init.
		if(httpClient == null){
			httpClient = new HttpRequester();
		}
		return httpClient;
	}

	public TaskParams getConfig() {
		return !ready ? null : config;
	}

	public Handler getHandler() {
		return !ready ? null : handler;
	}
}
