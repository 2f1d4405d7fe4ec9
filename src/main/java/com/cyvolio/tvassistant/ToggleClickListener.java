/*
 * On click, hides the details page's empty view and asks for the details again. With app info
 * already present it requests with false and refreshes the header; otherwise it requests with
 * true.
 */
package com.cyvolio.tvassistant;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {

    AppDetailsController owner;

    ToggleClickListener(AppDetailsController owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        this.owner.emptyView.setVisibility(View.GONE);
        if (this.owner.appInfo != null) {
            this.owner.requestAppDetails(false);
            this.owner.updateHeader();
        } else {
            this.owner.requestAppDetails(true);
        }
    }
}
