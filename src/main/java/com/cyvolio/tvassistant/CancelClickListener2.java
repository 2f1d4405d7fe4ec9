/*
 * Routes a click to the dialog's cancel, which drops the suggested app from the favorites (when an
 * app center exists) and dismisses the dialog.
 */
package com.cyvolio.tvassistant;

import android.view.View;

class CancelClickListener2 implements View.OnClickListener {

    final FavoriteAppDialog dialog;

    CancelClickListener2(FavoriteAppDialog favoriteAppDialog) {
        this.dialog = favoriteAppDialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.cancel();
    }
}
