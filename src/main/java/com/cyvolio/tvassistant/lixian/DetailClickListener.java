/*
 * Row click handler that opens the BT detail for its task through the adapter, then clears the
 * list's selection.
 */
package com.cyvolio.tvassistant.lixian;

import android.view.View;

import com.cyvolio.common.lixian.XLLixianTask;

class DetailClickListener implements View.OnClickListener {
    final LixianAdapter adapter;
    final XLLixianTask task;

    DetailClickListener(LixianAdapter adapter, XLLixianTask task) {
        this.adapter = adapter;
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        adapter.showBtDetail(task);
        adapter.clearSelection();
    }
}
