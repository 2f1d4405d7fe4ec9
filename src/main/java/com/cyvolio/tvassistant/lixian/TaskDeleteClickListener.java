/*
 * Handles a delete tap for one task row: it calls LixianAdapter.deleteTask for the captured task,
 * then clears the adapter's selection.
 */
package com.cyvolio.tvassistant.lixian;

import android.view.View;

import com.cyvolio.common.lixian.XLLixianTask;

class TaskDeleteClickListener implements View.OnClickListener {

    final LixianAdapter adapter;
    final XLLixianTask task;

    TaskDeleteClickListener(LixianAdapter owner, XLLixianTask target) {
        adapter = owner;
        task = target;
    }

    @Override
    public void onClick(View view) {
        LixianAdapter.deleteTask(adapter, task);
        adapter.clearSelection();
    }
}
