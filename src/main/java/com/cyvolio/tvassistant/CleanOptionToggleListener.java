/*
 * Toggles one clean option on CleanActivity. It flips the check image using the Boolean state in
 * the view's tag, flips the matching flag, then recalculates the selected size and total and
 * refreshes the list.
 */
package com.cyvolio.tvassistant;

import android.view.View;
import android.widget.ImageView;

class CleanOptionToggleListener implements View.OnClickListener {
    final CleanActivity activity;

    /**
     * 0 toggles mediaChecked, 1 apkChecked and 2 largeFileChecked; any other value changes no
     * flag.
     */
    final int option;

    CleanOptionToggleListener(CleanActivity act, int type) {
        activity = act;
        option = type;
    }

    @Override
    public void onClick(View v) {
        boolean checked = ((Boolean) v.getTag()).booleanValue();
        activity.setCheckImage((ImageView) v, !checked);

        switch (option) {
            case 0:
                activity.mediaChecked = (!activity.mediaChecked);
                break;
            case 1:
                activity.apkChecked = (!activity.apkChecked);
                break;
            case 2:
                activity.largeFileChecked = (!activity.largeFileChecked);
                break;
        }

        activity.updateSelectedSize(option);
        activity.updateSelectedTotal();
        activity.adapter.notifyDataSetChanged();
    }
}
