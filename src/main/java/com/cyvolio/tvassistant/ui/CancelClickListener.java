/*
 * Closes the share guide dialog when its cancel view is clicked, with no other effect.
 */
package com.cyvolio.tvassistant.ui;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final ShareGuideDialog dialog;

    CancelClickListener(ShareGuideDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
