/*
 * Splits a set of tasks into BT and non-BT groups, fetches details for each group through its own
 * sub-request, and merges both replies into one task list. enqueueTasks builds the sub-steps, and
 * isValid submits them and records the serials it must wait for. CompositeTaskListener then drains
 * those serials and posts the sorted result.
 */
package com.cyvolio.common.lixian.task;

import com.cyvolio.common.lixian.AsyncRequest;
import com.cyvolio.common.lixian.TaskCallback;
import com.cyvolio.common.lixian.XLLixianTask;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/// <summary>
/// 分别查询普通任务和BT任务的详细信息并合并结果
/// </summary>
public class CompositeTaskQuery extends AsyncRequest {

	@Override
	public boolean invoke(TaskCallback callback, Object... params) {
		// Parameter positions follow the five-argument postCallback calls: result, message,
		// serial, tasks, user data.
		int result = (Integer) params[0];
		String msg = (String) params[1];
		int serial = (Integer) params[2];
		XLLixianTask[] tasks = (XLLixianTask[]) params[3];
		Object userdata = params[4];
		return callback.onTaskList(result, msg, serial, tasks, userdata);
	}

	private List<AsyncRequest> subSteps = new LinkedList<AsyncRequest>();

	/**
	 * Shared with CompositeTaskListener: serials still awaited and tasks merged so far.
	 */
	List<Integer> pendingIds = new LinkedList<Integer>();
	List<XLLixianTask> resultTasks = new LinkedList<XLLixianTask>();

	private void addSubStep(AsyncRequest req) {
		req.addCallback(listener);
		subSteps.add(req);
	}

	/**
	 * Every sub-step reports to this single listener, which matches replies by serial.
	 */
	private TaskCallback listener = new CompositeTaskListener(this);	
	
	void sortTasks(XLLixianTask[] tasks, boolean ascending) {
		CommitTimeAscComparator comparator = new CommitTimeAscComparator(this);
		CommitTimeDescComparator comparatordesc = new CommitTimeDescComparator(this);
		if(tasks == null || tasks.length == 0){
			return ;
		}
		if (ascending)
			Arrays.sort(tasks, comparator);
		else
			Arrays.sort(tasks, comparatordesc);
	}
	
	public void enqueueTasks(XLLixianTask[] tasks) {
		TaskIdsDetailQuery detailquery = new TaskIdsDetailQuery();
		TaskStatusRequest statusquery = new TaskStatusRequest();
		for(int i = 0;i<tasks.length;i++){
			// BT ids go to the TaskStatusRequest and all others to the TaskIdsDetailQuery; both
			// sub-steps are added even when one group is empty.
			if (tasks[i].isBtTask()) {
				statusquery.addTaskId(tasks[i].getTaskId());
			} else {
				detailquery.addTaskId(tasks[i].getTaskId());
			}
		}
		addSubStep(detailquery);
		addSubStep(statusquery);
	}

	@Override
	public boolean isValid() {
		for (AsyncRequest step : subSteps) {
			// A nonzero submit result is treated as sent, so only those steps are awaited; the
			// query counts as valid only if at least one was sent.
			int ret = step.submit();
			if (ret != 0) {
				pendingIds.add(step.getSerial());
			}
		}
		return pendingIds.size() != 0;
	}

}
