/*
 * Updates the screen after a successful login, in this order: shows the New badge if flagged,
 * reloads user info, adds bound devices, queries offline tasks, refreshes an open bind-notify
 * dialog, and updates the reward header.
 */
package com.cyvolio.tvassistant;

import android.util.Log;
import android.view.View;

import com.cyvolio.tvassistant.login.LoginManager.UserInfo;
import com.cyvolio.tvassistant.login.LoginSuccessListener;
import com.cyvolio.tvassistant.setting.SettingsManager;

class LoginSuccessCallback implements LoginSuccessListener {
    final RemoteDeviceListView controller;
    LoginSuccessCallback(RemoteDeviceListView controller) {
        this.controller = controller;
    }
    @Override
    public void onLoginSuccess(UserInfo userInfo) {
        Log.e("shareReward", "login success");
        if (SettingsManager.getInstance().isLixianSpaceNew()) {
            // The badge is only made visible here; this method never hides it.
            controller.lixianTips.setVisibility(View.VISIBLE);
            controller.lixianTips.setText("New");
        }

        //登录成功刷新显示最新登录用户信息
        controller.refreshUserInfo();
        //登录成功, 添加已绑定的设备
        controller.bindDevice("auto");
        //登录成功查询离线任务
        controller.queryLixianTasks();

        if (controller.bindNotifyDialog != null
                && controller.bindNotifyDialog.isShowing()) {
            controller.bindNotifyDialog.refreshContent();
        }

        //登录成功后移除奖励提示
        if (controller.rewardState == 100) {
            // Reward state 100 removes the header on login, whereas LogoutCallback removes it for
            // state 200.
            controller.removeRewardHeader();
            Log.e("shareReward", "remove");
        }
        // Runs whatever the reward state is.
        controller.onShareRewardRequested();

    }
}
