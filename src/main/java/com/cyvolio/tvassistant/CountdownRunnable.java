/*
 * One tick of the favorite-app dialog's countdown. Each run adds a second and relabels the button.
 * On the fifth tick it opens the app and dismisses the dialog; otherwise it reposts itself one
 * second later.
 */
package com.cyvolio.tvassistant;

class CountdownRunnable implements Runnable {

    final FavoriteAppDialog dialog;

    CountdownRunnable(FavoriteAppDialog favoriteAppDialog) {
        this.dialog = favoriteAppDialog;
    }

    @Override
    public void run() {
        this.dialog.elapsedSeconds++;
        this.dialog.updateCountdownText();
        if (this.dialog.elapsedSeconds == 5) {
            this.dialog.controller.requestOpenApp(this.dialog.appInfo);
            this.dialog.dismiss();
        } else {
            this.dialog.handler.postDelayed(this, 1000L);
        }
    }
}
