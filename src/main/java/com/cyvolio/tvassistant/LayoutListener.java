/*
 * Waits for the page's first global layout, then marks the page ready and tries to show the guide
 * tip.
 */
package com.cyvolio.tvassistant;

import android.view.View;
import android.view.ViewTreeObserver;

class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final AppManagerPage page;
    final View view;
    LayoutListener(AppManagerPage page, View view) {
        this.page = page;
        this.view = view;
    }
    @Override
    public void onGlobalLayout() {
        // Removes itself so that this runs only once.
        view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        page.layoutReady = true;
        page.showTipAnimation();
    }
}
