/*
 * Stand-in for the sign-in SDK's named listener (com.cyvolio.common.member.UserEventListener):
 * the answers of c under readable names.
 */
package com.cyvolio.common.member;

import java.util.List;

public class UserEventListener extends c {

    @Override
    public boolean a(int code, XLUserInfo userInfo, Object data, String message) {
        return onUserLogin(code, userInfo, data, message);
    }

    @Override
    public boolean a(int code, List<XLUserInfo.USERINFOKEY> keys, XLUserInfo userInfo, Object data) {
        return onUserInfoReceived(code, keys, userInfo, data);
    }

    @Override
    public boolean a(int type, XLUserInfo userInfo, Object data) {
        return onUserLogout(type, userInfo, data);
    }

    public boolean onUserLogin(int code, XLUserInfo userInfo, Object data, String message) {
        return false;
    }

    public boolean onUserInfoReceived(int code, List<XLUserInfo.USERINFOKEY> keys, XLUserInfo userInfo, Object data) {
        return false;
    }

    public boolean onUserLogout(int type, XLUserInfo userInfo, Object data) {
        return false;
    }
}
