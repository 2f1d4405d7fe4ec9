package com.cyvolio.tvassistant;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final AppManagerController owner;
    
    RefreshClickListener(AppManagerController owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Reloads the controller's data with the flag set to true.
        this.owner.refresh(this.owner.activity3, true);
    }
}
