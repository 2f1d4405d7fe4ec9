/*
 * Dialog button handler that always dismisses the dialog first. It then opens the offline screen
 * in selection mode when user info is present, or shows a login toast when it is not.
 */
package com.cyvolio.tvassistant;

import android.content.DialogInterface;

import com.cyvolio.tvassistant.common.utils.ToastUtil;
import com.cyvolio.tvassistant.lixian.LixianActivity;
import com.cyvolio.tvassistant.login.LoginManager;

class LixianDialogClickListener implements
        android.content.DialogInterface.OnClickListener {
    final RemoteDeviceListView controller;

    LixianDialogClickListener(RemoteDeviceListView controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (LoginManager.getInstance().getUserInfo() != null) {
            LixianActivity.launchSelectMode(this.controller.context, true);
        } else {
            ToastUtil.show(this.controller.context, "请登录迅雷帐号");
        }
    }
}
