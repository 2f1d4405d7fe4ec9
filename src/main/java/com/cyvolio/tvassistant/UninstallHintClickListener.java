/*
 * On click it shows a toast telling the user to tap the app list to uninstall apps, then closes
 * CleanActivity.
 */
package com.cyvolio.tvassistant;

import android.view.View;

import com.cyvolio.tvassistant.common.utils.ToastUtil;

class UninstallHintClickListener implements View.OnClickListener {
    final CleanActivity activity;

    UninstallHintClickListener(CleanActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        ToastUtil
                .show(activity,
                        "点击应用列表，可卸载应用");
        activity.finish();
    }
}
