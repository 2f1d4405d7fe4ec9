/*
 * Cancel button for the player install dialog: it closes the dialog at once, then posts a
 * PlayerDialogCancelTask on the PlayManager's handler to stop playback.
 */
package com.cyvolio.tvassistant.core.install;

import android.content.DialogInterface;

// 取消安装播放器对话框	
class PlayerDialogCancelListener implements DialogInterface.OnClickListener {
    final PlayManager controller;

    PlayerDialogCancelListener(PlayManager controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        this.controller.installDialog.dismiss();
        this.controller.handler.post(new PlayerDialogCancelTask(this));
    }
}
