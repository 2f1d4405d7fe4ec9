/*
 * On a failed login, shows the failure text as a toast, switches the controller's header to its
 * not-logged-in state and sets LoginManager's status to UNLOGINED.
 */
package com.cyvolio.tvassistant;

import com.cyvolio.tvassistant.common.utils.ToastUtil;
import com.cyvolio.tvassistant.login.LoginFailListener;
import com.cyvolio.tvassistant.login.LoginManager;
import com.cyvolio.tvassistant.login.LoginManager.LoginStatus;

class LoginFailedCallback implements LoginFailListener {
    final RemoteDeviceListView controller;

    LoginFailedCallback(RemoteDeviceListView controller) {
        this.controller = controller;
    }
    @Override
    public void onLoginFailed(String str) {
        ToastUtil.show(controller.context, str);
        controller.showNoLoginState();
        LoginManager.getInstance().setLoginStatus(LoginStatus.UNLOGINED);
    }
}
