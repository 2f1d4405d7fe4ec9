/*
 * Sends long presses on installed-app cells to onBoxAppLongClick and ignores header and
 * recommended cells.
 */
package com.cyvolio.tvassistant;

import android.view.View;
import android.widget.AdapterView;

import com.cyvolio.tvassistant.core.AppInfo;

class GridItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final AppManagerController owner;
    
    GridItemLongClickListener(AppManagerController owner) {
        this.owner = owner;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (position >= 3 && position < this.owner.installedApps.size() + 3) {
            AppInfo info = (AppInfo) this.owner.adapter.getItem(position);
            owner.onBoxAppLongClick(info);
        }
        // Returning true for every position marks the long press as consumed, so no click follows
        // it, even on cells where nothing happened.
        return true;
    }
}
