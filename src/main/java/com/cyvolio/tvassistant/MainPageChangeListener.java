/*
 * Drives per-page work when the main ViewPager settles on a page. It syncs the tab indicator, then
 * maps the position to a refresh, mark or DLNA role; debug mode puts the box page at 0, normal
 * mode at 1. The box page gets onShow or onHide on every selection, while the DLNA page only gets
 * onShow.
 */
package com.cyvolio.tvassistant;

import android.support.v4.view.ViewPager;
import android.util.Log;

import com.cyvolio.tvassistant.core.BoxAppManager;
import com.cyvolio.tvassistant.dmc.renderer.RendererManager;
import com.cyvolio.tvassistant.setting.SettingsManager;

class MainPageChangeListener implements ViewPager.OnPageChangeListener {

    final MainActivity activity;

    MainPageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        Log.d("SearchIndexActivity", "main onPageSelected" + position);
        activity.indicator.setCurrentItem(position);
        boolean needRefresh = false;
        boolean needDlna = false;
        boolean needMark = false;
        // Example: position 2 starts DLNA and shows the DLNA page in debug mode, but in normal
        // mode it only marks the third tab as seen.
        if (SettingsManager.getInstance().isDebugEnabled()) {
            if (position == 0) {
                needRefresh = true;
            } else if (position == 1) {
                needMark = true;
            } else if (position == 2) {
                needDlna = true;
            }
        } else {
            if (position == 1) {
                needRefresh = true;
            } else if (position == 2) {
                needMark = true;
            } else if (position == 3) {
                needDlna = true;
            }
        }

        if (needRefresh) {
            BoxAppManager.getInstance().refresh();
            activity.boxPage.onShow();
        } else {
            activity.boxPage.onHide();
        }

        if (needDlna) {
            RendererManager.startDlna(activity.getApplicationContext());
            activity.dlnaPage.onShow();
        }

        // The third-tab flag is set only once; redrawing the indicator lets MainTabPagerAdapter
        // drop its new-tab image.
        if (needMark && !SettingsManager.getInstance().isThirdTabShowed()) {
            SettingsManager.getInstance().setThirdTabShowed(true);
            activity.indicator.notifyDataSetChanged();
        }
    }
}
