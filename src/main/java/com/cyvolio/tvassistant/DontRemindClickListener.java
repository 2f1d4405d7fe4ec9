/*
 * Handles the dialog's don't-remind button: it dismisses the dialog, which also stops the
 * countdown, and turns the favorite-app setting off.
 */
package com.cyvolio.tvassistant;

import android.view.View;

import com.cyvolio.tvassistant.setting.SettingsManager;

class DontRemindClickListener implements View.OnClickListener {

    final FavoriteAppDialog dialog;

    DontRemindClickListener(FavoriteAppDialog favoriteAppDialog) {
        this.dialog = favoriteAppDialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        SettingsManager.getInstance().setFavoriteAppAllowed(false);
    }
}
