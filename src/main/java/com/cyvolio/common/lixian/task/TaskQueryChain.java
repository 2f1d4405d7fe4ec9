/*
 * Runs a two-stage task listing. A TaskBasicListQuery fetches one page of basic records, then a
 * CompositeTaskQuery fetches their details. Both stages report to a TaskQueryChainListener, which
 * forwards the final result as onTaskBatch. configure must be called before submission, or isValid
 * returns false.
 */
package com.cyvolio.common.lixian.task;

import com.cyvolio.common.lixian.AsyncRequest;
import com.cyvolio.common.lixian.TaskCallback;
import com.cyvolio.common.lixian.XLLixianTask;

public class TaskQueryChain extends AsyncRequest {

	@Override
	public boolean invoke(TaskCallback callback, Object... params) {
		int result = (Integer) params[0];
		String msg = (String) params[1];
		int serial = (Integer) params[2];
		XLLixianTask[] tasks = (XLLixianTask[]) params[3];
		int total = (Integer) params[4];
		Object userdata = params[5];
		return callback.onTaskBatch(result, msg, serial, tasks, total,
				userdata);
	}

	private TaskBasicListQuery basicQuery = null;
	CompositeTaskQuery taskQuery = null;

	/**
	 * Total task count from the list stage, kept so the detail stage can report it.
	 */
	int count = 0;

	// 链接器监听
	private TaskCallback listener = new TaskQueryChainListener(this);

	// 配置
	public void configure(long startId, boolean ascending, int offset,
			int batchSize) {
		TaskBasicListQuery basic = new TaskBasicListQuery();
		basic.setStart(startId, ascending);
		basic.setPageSize(batchSize);
		basic.setOffset(offset);
		CompositeTaskQuery detail = new CompositeTaskQuery();
		basicQuery = basic;
		basicQuery.addCallback(listener);
		taskQuery = detail;
		taskQuery.addCallback(listener);
	}

	@Override
	public boolean isValid() {
		if ((taskQuery == null) || (basicQuery == null))
			return false;
		// Only the list stage is submitted here; the listener starts the detail stage when the
		// page arrives.
		return (basicQuery.submit() == 0) ? false : true;
	}
}
