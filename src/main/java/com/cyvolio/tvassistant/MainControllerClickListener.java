/*
 * Opens the remote controller from either the static controller view or its animated twin, calling
 * onControllerClick first in both cases.
 */
package com.cyvolio.tvassistant;

import android.view.View;

class MainControllerClickListener implements View.OnClickListener {

    final MainActivity activity;

    MainControllerClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.controller: {
                activity.onControllerClick();
                activity.openController();
            }
                break;
            // The animated entry also stops its animation, swaps to the static view and writes
            // SHOWBTN as false with a synchronous commit before opening the controller.
            case R.id.controller_anim: {
                activity.onControllerClick();
                if (activity.controllerAnimation.isRunning()) {
                    activity.controllerAnimation.stop();
                }
                activity.controllerAnimView.setVisibility(View.GONE);
                activity.controllerView.setVisibility(View.VISIBLE);
                activity.preferences.edit().putBoolean("SHOWBTN", false).commit();
                activity.openController();
            }
                break;
        }
    }
}
