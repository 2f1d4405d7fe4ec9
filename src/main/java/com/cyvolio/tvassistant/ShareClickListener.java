package com.cyvolio.tvassistant;

import android.view.View;

class ShareClickListener implements View.OnClickListener {

    final AppDetailsController host;

    ShareClickListener(AppDetailsController host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // Shares host.appInfo's package name and title using host.activity4.
        host.share(host.activity4, host.appInfo.packageName, host.appInfo.title, true);
    }
}
