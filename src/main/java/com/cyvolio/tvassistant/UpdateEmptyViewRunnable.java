/*
 * Runs on the category handler: it shows the empty view when no categories are held and hides it
 * otherwise, then dismisses the loading dialog either way, which closes the dialog a retry opened.
 */
package com.cyvolio.tvassistant;

import android.view.View;

import com.cyvolio.tvassistant.ui.LoadingManager;

class UpdateEmptyViewRunnable implements Runnable {
    final CategoryController controller;

    UpdateEmptyViewRunnable(CategoryController ctrl) {
        controller = ctrl;
    }

    @Override
    public void run() {
        if ((null == controller.categories)
                || (controller.categories.size() == 0)) {
            controller.emptyView.setVisibility(View.VISIBLE);
        } else {
            controller.emptyView.setVisibility(View.GONE);
        }
        LoadingManager.dismissLoading();
    }
}
