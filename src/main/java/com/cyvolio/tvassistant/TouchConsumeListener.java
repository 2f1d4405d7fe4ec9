/*
 * Returns true for every touch, so each event is consumed before the view's own touch handling can
 * see it.
 */
package com.cyvolio.tvassistant;

import android.view.MotionEvent;
import android.view.View;

class TouchConsumeListener implements View.OnTouchListener {
    final AppManagerController owner;
    
    TouchConsumeListener(AppManagerController owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
