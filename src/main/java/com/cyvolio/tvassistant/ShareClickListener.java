package com.cyvolio.tvassistant;

import android.view.View;

class ShareClickListener implements View.OnClickListener {

    final AppDetailsController host;

    ShareClickListener(AppDetailsController host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // The open button: launches host.appInfo's package on the box.
        host.launchApp(host.detailsActivity, host.appInfo.packageName, host.appInfo.title, true);
    }
}
