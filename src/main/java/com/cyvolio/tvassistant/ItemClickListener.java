/*
 * Toggles the expanded row of the app manager list on tap. Tapping the expanded row collapses it,
 * and tapping any other valid row expands that row instead.
 */
package com.cyvolio.tvassistant;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final AppManagerPage page;

    ItemClickListener(AppManagerPage page) {
        this.page = page;
    }

    // position - 1 skips the list header
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (page.appAdapter.getRawItem(position - 1) != null) {
            // The adapter converts the position into a listItems index; a result of -1 is ignored.
            int index = page.appAdapter.adjustPosition(position - 1);
            if (index != -1) {
                if (index == page.selectedIndex) {
                    page.clearSelection();
                } else {
                    page.selectItem(index);
                }
            }
        }
    }
}
