package com.cyvolio.tvassistant.lixian;

import android.view.View;

import com.cyvolio.common.lixian.XLLixianTask;
import com.cyvolio.tvassistant.core.install.TaskInfo;

/**
 * The action button of a normal task row: plays the task on the TV when it can, otherwise sends it
 * to a download box (the box of select mode, or one picked in the device popup).
 */
class DownloadClickListener implements View.OnClickListener {
    final LixianAdapter adapter;
    final XLLixianTask task;

    DownloadClickListener(LixianAdapter adapter, XLLixianTask task) {
        this.adapter = adapter;
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        if (adapter.canPlayOnTv(task)) {
            adapter.startPlay(new TaskInfo(1, task));
        } else if (adapter.isSelectMode) {
            adapter.sendToDevice(task, adapter.remoteDevice);
        } else {
            adapter.popup.setTarget(task);
            adapter.showPopup();
        }
    }
}
