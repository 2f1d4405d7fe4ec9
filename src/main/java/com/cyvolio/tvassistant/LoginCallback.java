/*
 * Receives login results for the app as a subclass of c and passes them on. The four-argument a
 * handles failure: it reports an auto-login failure stat, shows a toast for code 3, stores a null
 * user in LoginManager and gives each fail listener a message for the code. On code 0 it instead
 * calls d.a().a with the app's userInfoListener. The list-taking a handles success by converting
 * and storing the user, then notifying the success listeners.
 */
package com.cyvolio.tvassistant;

import com.cyvolio.common.member.XLUserInfo;
import com.cyvolio.common.member.c;
import com.cyvolio.common.member.d;
import com.cyvolio.tvassistant.common.utils.ToastUtil;
import com.cyvolio.tvassistant.lixian.LixianAccountHelper;
import com.cyvolio.tvassistant.lixian.YunboHelper;
import com.cyvolio.tvassistant.login.LoginFailListener;
import com.cyvolio.tvassistant.login.LoginManager;
import com.cyvolio.tvassistant.login.LoginSuccessListener;
import com.cyvolio.tvassistant.login.LoginUtils;
import com.cyvolio.tvassistant.remote.RemoteUtils;
import com.cyvolio.tvassistant.stat.StatEvents;

import java.util.List;

class LoginCallback extends c {

    TvAssistantAplication app;

    LoginCallback(TvAssistantAplication app) {
        this.app = app;
    }

    @Override
    public boolean a(int rtnCode, XLUserInfo userInfo, Object state) {
        // Only code 0 counts as handled; the user info and state are not read.
        return rtnCode == 0;
    }

    @Override
    public boolean a(int rtnCode, XLUserInfo userInfo, Object data, String msg) {
        if (rtnCode == 0) {
            d.a().a(null, this.app.userInfoListener, null);
        } else {
            StatEvents.reportAutoLogin(this.app, "fail", 0);
            //密码错误
            if (3 == rtnCode) {
                ToastUtil.show(TvAssistantAplication.getInstance(), "密码错误");
            }
            LoginManager.getInstance().setUserInfo((LoginManager.UserInfo) null);
            for (LoginFailListener l : LoginManager.getInstance().getLoginFailListeners()) {
                // Each listener gets the text that LoginUtils picks for this same code.
                l.onLoginFailed(LoginUtils.getLoginErrorMessage(rtnCode));
            }
        }
        // Both branches return what the superclass's a returns, not a value based on rtnCode.
        return super.a(rtnCode, userInfo, data, msg);
    }

    /**
     * The user is stored and the helpers are initialized before the success listeners run. The
     * session is refreshed only after every listener returns. The result is true only for code 0.
     */
    @Override
    public boolean a(int rtnCode, List<XLUserInfo.USERINFOKEY> extendedData, XLUserInfo userInfo, Object data) {
        boolean result = false;
        if (rtnCode == 0) {
            LoginManager.UserInfo info = this.app.convertUserInfo(userInfo);
            StatEvents.reportAutoLogin(this.app, "success", info.getIsVip());
            LoginManager.getInstance().setUserInfo(info);
            YunboHelper.initYunbo(info);
            LixianAccountHelper.syncUserInfo();
            RemoteUtils.reportLoginInfo();
            for (LoginSuccessListener l : LoginManager.getInstance().getLoginSuccessListeners()) {
                l.onLoginSuccess(info);
            }
            LoginManager.getInstance().updateSession(true, 0);
            result = true;
        }
        return result;
    }

}
