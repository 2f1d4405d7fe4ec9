package com.cyvolio.tvassistant.lixian;

import com.cyvolio.common.lixian.TaskCallback;
import com.cyvolio.common.lixian.TaskItem;
import com.cyvolio.common.lixian.XLLixianTask;
import com.cyvolio.tvassistant.common.utils.ToastUtil;
import com.cyvolio.tvassistant.core.install.TaskInfo;

/**
 * Reply to LixianAdapter.fetchTaskUrl: an item whose index is 1 carries the task's address in its
 * name, which is then played on the TV.
 */
class TaskUrlCallback extends TaskCallback {
    final LixianAdapter adapter;
    final XLLixianTask task;

    TaskUrlCallback(LixianAdapter adapter, XLLixianTask task) {
        this.adapter = adapter;
        this.task = task;
    }

    @Override
    public boolean onItems(int code, String msg, int index, TaskItem[] items, Object tag) {
        if (code == 0 && items != null && items.length > 0 && items[0].index == 1) {
            adapter.startPlay(new TaskInfo(2, items[0].name, task.getDetailInfo().filesize));
        } else {
            ToastUtil.show(adapter.activity, "获取播放地址失败");
        }
        return true;
    }
}
