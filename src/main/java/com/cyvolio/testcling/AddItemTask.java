/*
 * Appends a media item's resource URL and its row to the directory screen and refreshes the list,
 * running on the UI thread for BrowseCallback.
 */
package com.cyvolio.testcling;

import org.teleal.cling.support.model.item.Item;

class AddItemTask implements Runnable {
    final BrowseCallback callback;
    final Item item;
    final String title;
    final String value;

    AddItemTask(final BrowseCallback callback, final String value, final Item item, final String title) {
        this.callback = callback;
        this.value = value;
        this.item = item;
        this.title = title;
    }

    public void run() {
        // itemUrls gains one element per item row and none per folder, which BrowseItemAdapter
        // relies on when it maps a row position to a URL.
        this.callback.activity.itemUrls.add(this.value);
        this.callback.activity.entries.add(new BrowseEntry(this.callback.activity, this.item, this.title));
        this.callback.activity.adapter.notifyDataSetChanged();
    }
}
