/*
 * Handles a tap on the tab that is already current. The box or home page gets onTabReselected, and
 * the mark tab sets the third-tab flag and redraws the indicator. Taps on any other tab do nothing
 * here.
 */
package com.cyvolio.tvassistant;

import com.cyvolio.tvassistant.setting.SettingsManager;
import com.cyvolio.tvassistant.ui.PullStateListener;

class MainTabClickListener implements PullStateListener {

    final MainActivity activity;

    MainTabClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged(int current) {
        // Debug mode shifts tabs down by one: box is 0 and mark is 1, against 1 and 2 in normal
        // mode, where home is 0.
        if (SettingsManager.getInstance().isDebugEnabled()) {
            if (activity.viewPager.getCurrentItem() == current) {
                if (current == 0) {
                    activity.boxPage.onTabReselected();
                } else if (current == 1) {
                    SettingsManager.getInstance().setThirdTabShowed(true);
                    activity.indicator.notifyDataSetChanged();
                }
            }
        } else {
            if (activity.viewPager.getCurrentItem() == current) {
                if (current == 0) {
                    activity.homePage.onTabReselected();
                } else if (current == 1) {
                    activity.boxPage.onTabReselected();
                } else if (current == 2) {
                    SettingsManager.getInstance().setThirdTabShowed(true);
                    activity.indicator.notifyDataSetChanged();
                }
            }
        }
    }
}
