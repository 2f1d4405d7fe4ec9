/*
 * Broadcast receiver that, for the "user_login_failed_receiver" action, hides the user name, grade
 * and type views and shows the not-logged-in tip text; other actions are ignored.
 */
package com.cyvolio.tvassistant;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

//登录失败接收器
class UserLoginFailReceiver extends BroadcastReceiver {

    final RemoteDeviceListView controller;

    UserLoginFailReceiver(RemoteDeviceListView controller) {
        this.controller = controller;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("user_login_failed_receiver")) {
            controller.userNameView.setVisibility(View.GONE);
            controller.userGradeView.setVisibility(View.GONE);
            controller.userTypeView.setVisibility(View.GONE);
            controller.noLoginTipsView.setVisibility(View.VISIBLE);
            // The tip string comes from the receiving context rather than controller.context.
            controller.noLoginTipsView.setText(context
                    .getString(R.string.nologinTips));
        }
    }
}
