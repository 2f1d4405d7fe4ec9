package com.cyvolio.tvassistant.lixian;

import android.view.View;

import com.cyvolio.common.lixian.XLLixianTask;

/**
 * In select mode the task goes straight to the download box the screen was opened for.
 */
class SelectModeDownloadListener implements View.OnClickListener {
    final LixianAdapter adapter;
    final XLLixianTask task;

    SelectModeDownloadListener(LixianAdapter adapter, XLLixianTask task) {
        this.adapter = adapter;
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        adapter.sendToDevice(task, adapter.remoteDevice);
        adapter.clearSelection();
    }
}
