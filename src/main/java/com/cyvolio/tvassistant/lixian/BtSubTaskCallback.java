/*
 * Handles one page of BT sub-tasks from the task query. On success it appends the page to the
 * activity's list and advances the paging offset. Success or failure, it clears the fetching flag
 * and stops the load-more spinner. It shows the empty view when paging is done and nothing
 * arrived.
 */
package com.cyvolio.tvassistant.lixian;

import com.cyvolio.common.lixian.TaskCallback;
import com.cyvolio.common.lixian.XLLixianTask;

class BtSubTaskCallback extends TaskCallback {
    final LixianBtActivity activity;

    BtSubTaskCallback(LixianBtActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTaskUpdate(int lResult, String taskId, int eMask, XLLixianTask task, XLLixianTask[] tasks, int taskType, int extraData, Object userData) {
        activity.hideLoading();
        // Cleared first so that LoadMoreListener can start another fetch even when this page
        // failed.
        activity.fetching = false;
        if(lResult == 0) {
            for(int i=0; i<tasks.length; i++) {
                activity.tasks.add(tasks[i]);
            }
            activity.pageOffset += tasks.length;
            // A fileCount at or below pageOffset means every sub-task has arrived; for example, 25
            // files after pages of 20 and 5.
            if(activity.fileCount <= activity.pageOffset) {
                activity.listView.setNoMoreData();
            }
            activity.adapter.notifyDataSetChanged();
            activity.showToast("获取BT子任务成功");
        } else {
            activity.showToast("获取BT子任务失败，错误码"+lResult+"，message："+taskId);
        }
        activity.listView.stopLoadMore();
        // The empty view appears only when paging is done and not a single sub-task is held.
        if(activity.fileCount <= activity.pageOffset && activity.tasks.size() == 0) {
            activity.showEmpty();
        }
        return true;
    }
}
