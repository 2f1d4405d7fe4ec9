/*
 * When a login begins, shows a toast and replaces the user name, grade and type in the header with
 * a single waiting message in noLoginTipsView. These are the same views that UserLoginFailReceiver
 * toggles, with different text.
 */
package com.cyvolio.tvassistant;

import android.view.View;

import com.cyvolio.tvassistant.common.utils.ToastUtil;
import com.cyvolio.tvassistant.login.LoginStartListener;

class LoginStartedCallback implements LoginStartListener {
    final RemoteDeviceListView controller;

    LoginStartedCallback(RemoteDeviceListView controller) {
        this.controller = controller;
    }

    @Override
    public void onLoginStarted() {
        ToastUtil.show(controller.context, "正在登录");
        controller.userNameView.setVisibility(View.GONE);
        controller.userGradeView.setVisibility(View.GONE);
        controller.userTypeView.setVisibility(View.GONE);
        controller.noLoginTipsView.setVisibility(View.VISIBLE);
        controller.noLoginTipsView.setText("正在登录，请稍候...");
    }
}
