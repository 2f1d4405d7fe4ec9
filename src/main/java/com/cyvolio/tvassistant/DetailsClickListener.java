/*
 * Drives the single install/open button on an app details screen, choosing the action by comparing
 * the button's current text with two string resources.
 */
package com.cyvolio.tvassistant;

import android.view.View;

import com.cyvolio.tvassistant.core.DownloadTaskManager;

class DetailsClickListener implements View.OnClickListener {

    final AppDetailsController holder;

    DetailsClickListener(AppDetailsController holder) {
        this.holder = holder;
    }
    /**
     * 打开、安装按钮点击事件
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Text equal to appmanager_list_open launches the app, and text equal to app_list_install
        // starts installation through DownloadTaskManager. Any other label makes the click do
        // nothing, so changing the resources or the button text changes the behaviour.
        if(holder.installButton.getText().equals(holder.detailsActivity.getResources().getString(R.string.appmanager_list_open))) {
            holder.launchApp(holder.detailsActivity, holder.appInfo.packageName,
                    holder.appInfo.title, true);
        }else
             if(holder.installButton.getText().equals(holder.detailsActivity.getResources().getString(R.string.app_list_install))) {
                DownloadTaskManager.getInstance().startInstallApp(holder.detailsActivity, holder.appInfo, holder.statInfo);
        }
    }
}
