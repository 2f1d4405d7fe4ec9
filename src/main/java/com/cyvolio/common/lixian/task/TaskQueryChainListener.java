/*
 * Links the two stages of a TaskQueryChain: a page result from the list stage starts the detail
 * query, and the detail result is posted with the stored total.
 */
package com.cyvolio.common.lixian.task;

import com.cyvolio.common.lixian.TaskCallback;
import com.cyvolio.common.lixian.XLLixianTask;

class TaskQueryChainListener extends TaskCallback {
	final TaskQueryChain owner;

	TaskQueryChainListener(TaskQueryChain owner) {
		super();
		this.owner = owner;
	}

	@Override
	public boolean onTaskBatch(int result, String msg, int serial,
			XLLixianTask[] tasks, int total, Object userdata) {
		if (result == 0) {
			owner.count = total;
			// An empty page is posted at once, since there are no ids to look up.
			if(tasks.length == 0){
				owner.postCallback(result, msg, owner.getSerial(), tasks, total, owner.getTag());
			}else{
				owner.taskQuery.enqueueTasks(tasks);
				int ret = owner.taskQuery.submit();
				if (ret == 0) {
					// 请求顶级任务列表失败，将上请求失败，此时客户端不会回调
					owner.postCallback(-1, msg, owner.getSerial(), tasks, total, owner.getTag());
				}
			}
		} else {
			owner.postCallback(result, msg, owner.getSerial(), tasks, total,
					owner.getTag());
		}
		return false;
	}

	@Override
	public boolean onTaskList(int result, String msg, int serial,
			XLLixianTask[] tasks, Object userdata) {
		// owner.count holds the total from the most recent list page.
		owner.postCallback(result, msg, owner.getSerial(), tasks, owner.count, owner.getTag());
		return false;
	}


}
