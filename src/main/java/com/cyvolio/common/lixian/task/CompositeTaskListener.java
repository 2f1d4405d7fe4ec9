/*
 * Receives each sub-step result of a CompositeTaskQuery and merges the tasks into the owner's
 * shared result list. Once no sub-step serial is pending, it posts the merged tasks sorted largest
 * commit time first.
 */
package com.cyvolio.common.lixian.task;

import com.cyvolio.common.lixian.TaskCallback;
import com.cyvolio.common.lixian.XLLixianTask;

class CompositeTaskListener extends TaskCallback {
	final CompositeTaskQuery owner;

	CompositeTaskListener(CompositeTaskQuery owner) {
		super();
		this.owner = owner;
	}

	@Override
	public boolean onTaskList(int result, String msg, int serial,
			XLLixianTask[] tasks, Object userdata) {
		boolean find = false;
		for (int i = 0; i < owner.pendingIds.size(); i++) {
			// A sub-step's serial is removed even when its result is a failure, so a failed step
			// cannot stall completion; its tasks are simply not merged.
			if (owner.pendingIds.get(i) == serial) {
				owner.pendingIds.remove(i);
				find = true;
				break;
			}
		}
		if (find && result == 0) {
			// 加入任务
			for (int i = 0; i < tasks.length; i++) {
				// contains uses equals, so a task returned by both sub-steps is added once.
				if (tasks[i] != null && !owner.resultTasks.contains(tasks[i])) {
					owner.resultTasks.add(tasks[i]);
				}
			}
		}
		if (owner.pendingIds.size() == 0) {
			// 完成
			XLLixianTask[] finalResult = new XLLixianTask[owner.resultTasks.size()];
			for(int i = 0;i<owner.resultTasks.size();i++){
				finalResult[i] = owner.resultTasks.get(i);
			}
			owner.sortTasks(finalResult,false);
			owner.postCallback(0, "", owner.getSerial(), finalResult,
					owner.getTag());
		}
		return false;
	}

}
