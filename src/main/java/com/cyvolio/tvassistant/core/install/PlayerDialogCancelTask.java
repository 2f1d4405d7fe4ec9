/*
 * Runs on the PlayManager handler: interrupts play of the controller's current playInfo and
 * dismisses the install dialog again.
 */
package com.cyvolio.tvassistant.core.install;

class PlayerDialogCancelTask implements Runnable {
    final PlayerDialogCancelListener listener;

    PlayerDialogCancelTask(PlayerDialogCancelListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.controller.interruptPlay(this.listener.controller.playInfo);
        this.listener.controller.installDialog.dismiss();
    }
}
