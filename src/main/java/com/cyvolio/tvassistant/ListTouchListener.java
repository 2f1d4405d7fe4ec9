/*
 * Hides the guide tip on the first touch of the app list and records it as shown, so
 * showTipAnimation will not show it again.
 */
package com.cyvolio.tvassistant;

import android.view.MotionEvent;
import android.view.View;

import com.cyvolio.tvassistant.setting.SettingsManager;

class ListTouchListener implements View.OnTouchListener {
    final AppManagerPage page;

    ListTouchListener(AppManagerPage page) {
        this.page = page;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {

        if (page.tipAnimation != null && page.tipAnimation.isShowing()) {
            page.tipAnimation.hide();
            SettingsManager.getInstance().markAppManagerListGuideShown();
        }

        // Returning false lets the list still handle the touch for scrolling and item clicks.
        return false;
    }
}
