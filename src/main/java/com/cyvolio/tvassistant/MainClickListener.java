/*
 * Click handler that shows the main activity's guide for whichever view it is attached to.
 */
package com.cyvolio.tvassistant;

import android.view.View;

class MainClickListener implements View.OnClickListener {

    final MainActivity activity;

    MainClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showGuide();
    }
}
