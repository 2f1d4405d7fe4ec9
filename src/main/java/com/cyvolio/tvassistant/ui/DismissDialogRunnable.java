/*
 * Delayed task posted by LoadingManager for auto-dismiss; it closes the captured dialog only if it
 * is non-null and still showing, and swallows any dismiss exception.
 */
package com.cyvolio.tvassistant.ui;

import android.app.Dialog;

class DismissDialogRunnable implements Runnable {
    final LoadingManager manager;
    final Dialog dialog;

    DismissDialogRunnable(LoadingManager manager, Dialog dialog) {
        this.manager = manager;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
            }
        }
    }
}
