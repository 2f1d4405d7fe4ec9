package com.cyvolio.tvassistant;

import android.view.MotionEvent;
import android.view.View;

/**
 * Attached to the overlay that is shown while no device is connected.
 */
class NoConnectTouchListener implements View.OnTouchListener {
    final AppManagerPage page;

    NoConnectTouchListener(AppManagerPage page) {
        this.page = page;
    }

    // swallow touches so the list below the overlay stays inactive
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return true;
    }
}
