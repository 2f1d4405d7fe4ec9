/*
 * Routes clicks on the notify dialog. With a user logged in, the bind button binds with the
 * dialog's code, or shows a code 61 failure dialog when there is no code. With no user, it closes
 * the dialog and opens login. The later button closes the dialog and the help button opens the
 * help page. Most clicks report a stats action with the dialog's status tag, device type and name.
 */
package com.cyvolio.tvassistant.bind;

import android.text.TextUtils;
import android.view.View;

import com.cyvolio.common.remotecontrol.RemoteControl;
import com.cyvolio.tvassistant.R;
import com.cyvolio.tvassistant.common.utils.ToastUtil;
import com.cyvolio.tvassistant.login.LoginActivity;
import com.cyvolio.tvassistant.login.LoginManager;
import com.cyvolio.tvassistant.HelpActivity;
import com.cyvolio.tvassistant.stat.StatEvents;

class BindNotifyDialogClickListener implements View.OnClickListener {
    final BindNotifyDialog dialog;

    BindNotifyDialogClickListener(BindNotifyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tips_bind_btn: {
                if (LoginManager.getInstance().getUserInfo() != null) {
                    if (!TextUtils.isEmpty(dialog.bindCode)) {
                        StatEvents.reportPopupDlDevice(dialog.activity, dialog.statusTag, dialog.typeCode, dialog.deviceName, "band");
                        // A new callback per request; it holds this listener so it can reach the
                        // dialog when the result comes.
                        RemoteControl.getInstance().bindDevice(null, dialog.bindCode, 0, null, new BindNotifyCallback(this));
                    } else {
                        // Keeps to a single failure dialog.
                        if (dialog.bindFailedDialog != null && dialog.bindFailedDialog.isShowing()) return;
                        dialog.bindFailedDialog = new BindFailedDialog(dialog.activity, 61);
                        dialog. bindFailedDialog.show();
                    }
                } else {
                    //登录操作
                    StatEvents.reportPopupDlDevice(dialog.activity, dialog.statusTag, dialog.typeCode, dialog.deviceName, "login");
                    StatEvents.reportEnterLoginPage(dialog.activity, "pop_up_inwifi_bind");
                    dialog.dismiss();
                    ToastUtil.show(dialog.activity, "请登录后进行绑定");
                    // Without an origin, the code is parked in LoginManager.pendingBindCode before
                    // login starts. With an origin, the origin is passed to the login screen
                    // instead and the code is not stored.
                    if (dialog.fromSource == null) {
                        LoginManager lm = LoginManager.getInstance();
                        lm.pendingBindCode = dialog.bindCode;
                        LoginActivity.start(dialog.activity);
                    } else {
                        LoginActivity.start(dialog.activity, dialog.fromSource);
                    }
                }
                break;
            }
            case R.id.tips_later_btn: {
                StatEvents.reportPopupDlDevice(dialog.activity, dialog.statusTag, dialog.typeCode, dialog.deviceName, "close");
                dialog.dismiss();
                break;
            }
            // The dialog stays open behind the help page.
            case R.id.tips_about_btn: {
                StatEvents.reportPopupDlDevice(dialog.activity, dialog.statusTag, dialog.typeCode, dialog.deviceName, "help");
                HelpActivity.start(dialog.activity, "http://remote.vendor.example/help.html", "远程下载");
                break;
            }
        }
    }
}
