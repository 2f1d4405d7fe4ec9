package com.cyvolio.tvassistant;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final AppManagerController owner;
    
    RefreshClickListener(AppManagerController owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Checks the connection; on the main screen a box that is not connected opens the connect
        // dialog.
        this.owner.checkDeviceConnected(this.owner.hostActivity, true);
    }
}
