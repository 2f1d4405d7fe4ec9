/*
 * On tap, clears the page's selection and then asks the page to show its delete dialog for the
 * bound task.
 */
package com.cyvolio.tvassistant;

import android.view.View;

import com.cyvolio.tvassistant.core.AppTask;

class ItemActionClickListener implements View.OnClickListener {
    final AppListAdapter adapter;
    final AppTask item;

    ItemActionClickListener(final AppListAdapter adapter, final AppTask task) {
        this.adapter = adapter;
        this.item = task;
    }

    @Override
    public void onClick(final View view) {
        adapter.page.clearSelection();
        adapter.page.showDeleteDialog(this.item);
    }
}
