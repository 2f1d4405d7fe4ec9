/*
 * One row of the directory list, holding a title and an item, where a null item marks a folder.
 */
package com.cyvolio.testcling;

import org.teleal.cling.support.model.item.Item;

class BrowseEntry {
    final ShowDirActivity activity;
    public Item item;
    public String title;

    public BrowseEntry(ShowDirActivity activity, Item value, String title) {
        this.activity = activity;
        this.title = title;
        item = value;
    }
}
