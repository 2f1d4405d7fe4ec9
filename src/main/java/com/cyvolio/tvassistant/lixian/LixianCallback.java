/*
 * Drives LixianActivity's offline task page through three callbacks. Account info stores the space
 * figures and calls loadTasks. A task batch records the total count and passes the tasks to
 * submitTasks. A task list appends one page of details, advances the paging offsets, caches the
 * first page and turns off load-more at the end. Each failure ends the loading state and reports
 * through a toast.
 */
package com.cyvolio.tvassistant.lixian;

import com.cyvolio.common.lixian.AccountInfo;
import com.cyvolio.common.lixian.TaskCallback;
import com.cyvolio.common.lixian.XLLixianTask;
import com.cyvolio.downloadprovider.util.DateUtil;
import com.cyvolio.tvassistant.event.UpdateRemoteTipsNumEvent;
import com.cyvolio.tvassistant.login.LoginManager;
import com.cyvolio.tvassistant.protocol.ResponseCacheManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

class LixianCallback extends TaskCallback {

	final LixianActivity activity;

	LixianCallback(LixianActivity owner) {
		super();
		activity = owner;
	}

	@Override
	public boolean onAccountInfo(int errorCode, String errorDesc,
			int requestId, AccountInfo accountInfo, Object userData) {
		if (errorCode == 0) {
			activity.itemCount = accountInfo.totalNum;
			activity.freeSpace = accountInfo.availableSpace;
			activity.totalSpace = accountInfo.maxStore;
			// With zero free space no tasks are requested at all; the no-space view is shown
			// instead.
			if (activity.freeSpace == 0L) {
				activity.onListLoadDone();
				activity.showNoSpace();
			} else {
				activity.updateSizeTips();
				LixianActivity.showToast(activity, "获取用户信息成功");
				activity.loadTasks();
			}
			activity.subtasksLoaded = true;
		} else {
			activity.onListLoadDone();
			// Error code 5 is the only failure shown as the no-space view; all other codes show
			// the empty view.
			if (errorCode == 5)
				activity.showNoSpace();
			else
				activity.showEmpty();
			LixianActivity.showToast(activity, "获取用户信息失败:" + errorDesc);
		}
		return true;
	}

	@Override
	public boolean onTaskBatch(int errorCode, String errorDesc,
			int requestId, XLLixianTask[] taskArray,
			int totalCount, Object userData) {
		if (errorCode == 0) {
			EventBus.getDefault().post(
					new UpdateRemoteTipsNumEvent(1, totalCount));
			activity.itemCount = totalCount;
			// Details are requested only when the total is above zero; an empty account finishes
			// loading here, because nothing further is requested.
			if (activity.itemCount > 0)
				activity.submitTasks(taskArray, null,
						activity.taskCallback);
			else {
				activity.onListLoadDone();
				activity.showEmpty();
			}
			LixianActivity.showToast(activity, "获取离线任务成功");
		} else {
			LixianActivity.showToast(activity, "获取离线任务失败:" + errorDesc);
			activity.onListLoadDone();
		}
		return true;
	}

	@Override
	public boolean onTaskList(int errorCode, String errorDesc,
			int requestId, XLLixianTask[] taskArray,
			Object userData) {
		// The loading state is ended up front, so every outcome below leaves the list idle.
		activity.onListLoadDone();
		if (errorCode == 0) {
			if (taskArray.length > 0) {
				// pageOffset 0 marks the first page, so earlier rows are replaced rather than
				// appended to.
				if (activity.pageOffset == 0) {
					activity.tasks.clear();
				}
				int i = 0;
				for (;;) {

					if (i < taskArray.length) {
						XLLixianTask task = taskArray[i];
						activity.tasks.add(taskArray[i]);

						i += 1;
						continue;
					} else {
						// The first page is cached together with the space info
						if (activity.pageOffset == 0
								&& LoginManager.getInstance().getUserInfo() != null) {
							// The snapshot needs a user id, hence the login check. The snapshot is
							// stored through toString, which yields the JSON from
							// LixianSpaceInfo.spaceToJson.
							LixianSpaceInfo info = new LixianSpaceInfo();
							info.availableSpace = activity.freeSpace;
							info.totalSpace = activity.totalSpace;
							info.userId = LoginManager.getInstance().getUserInfo().getUserId();
							info.taskList = new ArrayList<XLLixianTask>();
							info.taskList.addAll(activity.tasks);
							ResponseCacheManager cacheManager = ResponseCacheManager
									.getInstance(activity);
							cacheManager.putAsync("lixian_space",
									info.toString(), null);
						}
						// The last task's id becomes the cursor for the next page, and pageOffset
						// counts the rows received: two pages of 20 give pageOffset 40.
						activity.taskOffset = taskArray[(-1 + taskArray.length)]
								.getDetailInfo().taskid;
						activity.pageOffset += taskArray.length;
						activity.taskAdapter.notifyDataSetChanged();
						// Once the rows received reach the reported total, for example 40 of 40,
						// load-more is switched off.
						if (activity.itemCount <= activity.pageOffset) {
							activity.taskListView.disableLoadMore();
						}
						break;
					}
				}
			}
			LixianActivity.showToast(activity, "获取离线任务详情成功");
		} else {
			LixianActivity.showToast(activity, "获取离线任务详情失败");
		}
		activity.taskListView.setRefreshTime(DateUtil.currentTimeString());
		// The empty view appears only when paging has finished and no row was kept.
		if (activity.itemCount <= activity.pageOffset
				&& activity.tasks.size() == 0)
			activity.showEmpty();
		return true;
	}
}
