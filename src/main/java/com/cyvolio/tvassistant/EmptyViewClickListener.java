/*
 * Tapping the empty app list view reloads the current page, which also reads the cache when page
 * is 1.
 */
package com.cyvolio.tvassistant;

import android.view.View;

class EmptyViewClickListener implements View.OnClickListener {
    final CategoryAppListController controller;

    EmptyViewClickListener(CategoryAppListController ctrl) {
        controller = ctrl;
    }

    @Override
    public void onClick(View v) {
        controller.loadAppList();
    }
}
