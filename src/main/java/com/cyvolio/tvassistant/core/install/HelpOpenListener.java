package com.cyvolio.tvassistant.core.install;

import android.content.DialogInterface;
import android.content.Intent;

import com.cyvolio.tvassistant.HelpActivity;

// 打开操作说明
class HelpOpenListener implements DialogInterface.OnClickListener {
    final DialogHelper dialogHelper;

    HelpOpenListener(DialogHelper dialogHelper) {
        this.dialogHelper = dialogHelper;
    }

    /**
     * Opens the install help page, then closes the dialog.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {

        // 打开安装帮助
        // The helper's context is the application, so the page opens in a new task.
        Intent intent = new Intent(dialogHelper.context, HelpActivity.class);
        intent.putExtra("help_url", "http://help.example/helper?&pageName=install_tvs");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        dialogHelper.context.startActivity(intent);
        dialog.dismiss();
    }
}
