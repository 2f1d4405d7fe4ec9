/*
 * Opens the BT task screen for the row's task, passing on the adapter's select mode. Because of
 * the cast, it must only be attached to rows whose task is an XLLixianBtTask.
 */
package com.cyvolio.tvassistant.lixian;

import android.view.View;

import com.cyvolio.common.lixian.XLLixianBtTask;
import com.cyvolio.common.lixian.XLLixianTask;

class OpenFolderClickListener implements View.OnClickListener {
    final LixianAdapter adapter;
    final XLLixianTask task;

    OpenFolderClickListener(LixianAdapter adapter, XLLixianTask task) {
        this.adapter = adapter;
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        LixianBtActivity.launchBt(adapter.activity, (XLLixianBtTask) task, adapter.isSelectMode);
    }
}
