/*
 * Opens the help screen from the owner's host activity on any click, with both extra arguments
 * null.
 */
package com.cyvolio.tvassistant;

import android.view.View;

class HelpClickListener2 implements View.OnClickListener {
    final AppManagerController owner;
    
    HelpClickListener2(AppManagerController owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
    	HelpActivity.start(this.owner.hostActivity, null, null);
    }
}
