/*
 * Orders tasks by the commit_time in their detail info, smallest first; with commit times 5 and 3,
 * compare returns 1, so the task committed at 3 sorts first.
 */
package com.cyvolio.common.lixian.task;

import com.cyvolio.common.lixian.XLLixianTask;

import java.util.Comparator;

class CommitTimeAscComparator implements Comparator {
	final CompositeTaskQuery owner;

	CommitTimeAscComparator(CompositeTaskQuery owner) {
		super();
		this.owner = owner;
	}

	public int compareCommitTime(XLLixianTask left, XLLixianTask right) {
		if (left.getDetailInfo().commit_time > right.getDetailInfo().commit_time)
			return 1;
		if (left.getDetailInfo().commit_time < right.getDetailInfo().commit_time)
			return -1;
		return 0;
	}

	@Override
	public int compare(Object left, Object right) {
		return compareCommitTime((XLLixianTask) left, (XLLixianTask) right);
	}

}
