/*
 * Handles a click on a CleanActivity view by doing nothing.
 */
package com.cyvolio.tvassistant;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
    final CleanActivity activity;

    EmptyClickListener(CleanActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
    }
}
