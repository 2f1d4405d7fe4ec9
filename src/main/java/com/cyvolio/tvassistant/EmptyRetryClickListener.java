/*
 * Retry action on the category empty view: it hides the view, shows the loading dialog and reloads
 * categories from the network with error toasts on, skipping the cache.
 */
package com.cyvolio.tvassistant;

import android.view.View;

import com.cyvolio.tvassistant.ui.LoadingManager;

class EmptyRetryClickListener implements View.OnClickListener {
    final CategoryController controller;

    EmptyRetryClickListener(CategoryController ctrl) {
        controller = ctrl;
    }

    @Override
    public void onClick(View v) {
        controller.emptyView.setVisibility(View.GONE);
        LoadingManager.showDefaultLoading(controller.activity);
        controller.loadCategoriesFromNetwork(true);
    }
}
