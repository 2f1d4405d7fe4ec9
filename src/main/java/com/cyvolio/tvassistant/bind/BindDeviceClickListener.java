/*
 * Handles the code-entry screen's two buttons. The bind button checks the typed code and the login
 * state before asking RemoteControl to bind, and the activity's callback receives the result. The
 * other button opens a help page.
 */
package com.cyvolio.tvassistant.bind;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.cyvolio.common.remotecontrol.RemoteControl;
import com.cyvolio.tvassistant.R;
import com.cyvolio.tvassistant.login.LoginManager;
import com.cyvolio.tvassistant.HelpActivity;

class BindDeviceClickListener implements View.OnClickListener {
    final BindDeviceActivity activity;

    BindDeviceClickListener(BindDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bind_btn: {
                String num = activity.deviceNumInput.getText().toString();
                if (TextUtils.isEmpty(num)) {
                    Toast.makeText(activity, activity.getString(R.string.input_bind_code_tips), Toast.LENGTH_SHORT).show();
                } else if (num.length() != 6 && num.length() != 10) {
                    Toast.makeText(activity, activity.getString(R.string.input_bind_code_length_error), Toast.LENGTH_SHORT).show();
                } else {
                    // A null user means no one is logged in, so no bind request is sent.
                    if (LoginManager.getInstance().getUserInfo() != null) {
                        // The outcome arrives later through activity.bindCallback, not as a return
                        // value.
                        RemoteControl.getInstance().bindDevice(null, num, 0, null, activity.bindCallback);
                    } else {
                        Toast.makeText(activity, "请先登录", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            }
            case R.id.findRmtPage: {
                //打开远程下载帮助页面
                HelpActivity.start(activity, "http://remote.vendor.example/help.html", "远程下载");
                break;
            }
        }
    }
}
