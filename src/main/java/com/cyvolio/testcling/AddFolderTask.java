/*
 * Appends a folder row, marked by a null item, to the browse entries and refreshes the list;
 * BrowseCallback posts one for each container.
 */
package com.cyvolio.testcling;

class AddFolderTask implements Runnable {
    final BrowseCallback callback;
    final String title;

    AddFolderTask(final BrowseCallback callback, final String title) {
        this.callback = callback;
        this.title = title;
    }

    public void run() {
        this.callback.activity.entries.add(new BrowseEntry(this.callback.activity, null, this.title));
        this.callback.activity.adapter.notifyDataSetChanged();
    }
}
