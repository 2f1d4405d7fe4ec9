/*
 * Flips a check image using the current Boolean state in the view's tag; unlike
 * CleanOptionToggleListener, it changes no selection flags or sizes.
 */
package com.cyvolio.tvassistant;

import android.view.View;
import android.widget.ImageView;

class CleanToggleClickListener implements View.OnClickListener {
    final CleanActivity activity;

    CleanToggleClickListener(CleanActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        boolean checked = ((Boolean) v.getTag()).booleanValue();
        activity.setCheckImage((ImageView) v, !checked);
    }
}
