/*
 * Stand-in for the sign-in SDK's callback type (com.cyvolio.common.member.UserInfoListener): the
 * answers of the service d. Its base class is c.
 */
package com.cyvolio.common.member;

import java.util.List;

public interface UserInfoListener {

    /** Login result. */
    boolean a(int code, XLUserInfo userInfo, Object data, String message);

    /** Activation result. */
    boolean b(int code, XLUserInfo userInfo, Object data, String message);

    /** User info result. */
    boolean a(int code, List<XLUserInfo.USERINFOKEY> keys, XLUserInfo userInfo, Object data);

    /** Captcha image. */
    boolean a(int code, String captchaUrl, int imageType, byte[] image, Object data);

    /** Logout; type 0 is the user's own logout. */
    boolean a(int type, XLUserInfo userInfo, Object data);
}
