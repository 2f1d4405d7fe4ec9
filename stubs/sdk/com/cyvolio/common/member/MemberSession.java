/*
 * Stand-in for the sign-in SDK's session (com.cyvolio.common.member.MemberSession): the service d
 * under its named form, one per process.
 */
package com.cyvolio.common.member;

public class MemberSession extends d {

    private static final MemberSession INSTANCE = new MemberSession();

    public static MemberSession getInstance() {
        return INSTANCE;
    }

    /** Login by user id with the encrypted password of an earlier login (encrypted true). */
    public int loginByUserId(String userId, boolean encrypted, String password, String checkNum, String captcha,
            String session, UserInfoListener callback, Object data) {
        return a(userId, encrypted, password, checkNum, captcha, session, callback, data);
    }
}
