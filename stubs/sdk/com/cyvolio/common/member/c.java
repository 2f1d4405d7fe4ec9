/*
 * Stand-in for the sign-in SDK's callback base (obfuscated name c): every answer is ignored
 * unless a subclass overrides it.
 */
package com.cyvolio.common.member;

import java.util.List;

public abstract class c implements UserInfoListener {

    public boolean a(int code, XLUserInfo userInfo, Object data, String message) {
        return false;
    }

    public boolean b(int code, XLUserInfo userInfo, Object data, String message) {
        return false;
    }

    public boolean a(int code, List<XLUserInfo.USERINFOKEY> keys, XLUserInfo userInfo, Object data) {
        return false;
    }

    public boolean a(int code, String captchaUrl, int imageType, byte[] image, Object data) {
        return false;
    }

    public boolean a(int type, XLUserInfo userInfo, Object data) {
        return false;
    }
}
