/*
 * Handles the share guide's confirm click: the dialog is dismissed first, then, only if it holds
 * app info, a share starts with that app's id, icon and title.
 */
package com.cyvolio.tvassistant.ui;

import android.view.View;

import com.cyvolio.tvassistant.share.ShareParams;

class ConfirmClickListener implements View.OnClickListener {
    final ShareGuideDialog dialog;

    ConfirmClickListener(ShareGuideDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (dialog.appInfo != null) {
            ShareParams params = new ShareParams(dialog.appInfo.appId, dialog.appInfo.icon,
                    dialog.appInfo.title);
            dialog.share(params);
        }
    }
}
