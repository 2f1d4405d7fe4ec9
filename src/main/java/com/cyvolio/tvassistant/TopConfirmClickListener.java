/*
 * Handles the dialog's confirm button: it opens the app through the controller when both
 * controller and appInfo are set, and always dismisses the dialog, which stops the countdown.
 */
package com.cyvolio.tvassistant;

import android.view.View;

class TopConfirmClickListener implements View.OnClickListener {

    final FavoriteAppDialog dialog;

    TopConfirmClickListener(FavoriteAppDialog favoriteAppDialog) {
        this.dialog = favoriteAppDialog;
    }

    @Override
    public void onClick(View view) {
        if (this.dialog.controller != null && this.dialog.appInfo != null) {
            this.dialog.controller.requestOpenApp(this.dialog.appInfo);
        }
        this.dialog.dismiss();
    }
}
