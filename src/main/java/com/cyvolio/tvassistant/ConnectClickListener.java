/*
 * Opens MainActivity from the connect button on the app manager's not-connected overlay.
 */
package com.cyvolio.tvassistant;

import android.view.View;

class ConnectClickListener implements View.OnClickListener{
    final AppManagerPage page;
    ConnectClickListener(AppManagerPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        MainActivity.launch(page.hostActivity, true);
    }
}
