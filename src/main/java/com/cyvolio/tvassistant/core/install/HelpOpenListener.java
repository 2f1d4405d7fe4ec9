/*
 * Opens the TVS install help page in HelpActivity, using the DialogHelper's context as the
 * starting activity, and then dismisses the clicked dialog.
 */
package com.cyvolio.tvassistant.core.install;

import android.app.Activity;
import android.content.DialogInterface;

import com.cyvolio.tvassistant.HelpActivity;

// 打开操作说明
class HelpOpenListener implements DialogInterface.OnClickListener {
    final DialogHelper dialogHelper;

    HelpOpenListener(DialogHelper dialogHelper) {
        this.dialogHelper = dialogHelper;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // 打开安装帮助
        HelpActivity.start((Activity) dialogHelper.context,
                "http://help.example/helper?&pageName=install_tvs",
                null);
        dialog.dismiss();
    }
}
