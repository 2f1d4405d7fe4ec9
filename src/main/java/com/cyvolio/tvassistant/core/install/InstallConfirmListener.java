/*
 * On the confirm button, posts an InstallXLPlayerEvent on the default EventBus, marks the
 * PlayManager as installing and closes its install dialog.
 */
package com.cyvolio.tvassistant.core.install;

import android.content.DialogInterface;

import com.cyvolio.tvassistant.event.InstallXLPlayerEvent;

import de.greenrobot.event.EventBus;

class InstallConfirmListener implements DialogInterface.OnClickListener {
    final PlayManager controller;

    InstallConfirmListener(PlayManager controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        EventBus.getDefault().post(new InstallXLPlayerEvent());
        this.controller.installing = true;
        // Closes the controller's installDialog field rather than the dialog passed to onClick.
        this.controller.installDialog.dismiss();
    }
}
