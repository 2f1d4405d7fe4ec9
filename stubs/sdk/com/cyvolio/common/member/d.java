/*
 * Stand-in for the sign-in SDK's service (obfuscated name d; MemberSession is its named form). The
 * sign-in service is not rebuilt: this asks the sign-in endpoint of the cloud stand-in
 * (http://login.member.example/) on a worker thread and answers on the main thread, to the
 * request's callback and to every listener added with a(UserInfoListener).
 */
package com.cyvolio.common.member;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class d {

    static final String SERVER = "http://login.member.example/";
    static final int LOGIN = 1;
    static final int INFO = 2;
    static final int LOGOUT = 3;
    static final int ACTIVATE = 4;
    /** The code of an answer that did not come: no connection or no readable reply. */
    static final int NETWORK_ERROR = -421;

    final List<UserInfoListener> listeners = new CopyOnWriteArrayList<UserInfoListener>();
    volatile String sessionId;
    volatile XLUserInfo user;

    public static d a() {
        return MemberSession.getInstance();
    }

    /** Init with business type, client version and peer id; the stand-in needs none of them. */
    public boolean a(Context context, int businessType, String version, String peerId) {
        return true;
    }

    public void a(UserInfoListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** The session refresh timer: the stand-in's sessions do not expire, so nothing is refreshed. */
    public void a(boolean enabled, int delay) {
    }

    /** Whether a session is signed in. */
    public boolean c() {
        return sessionId != null;
    }

    /** Login by account name or user id; encrypted says the password is already the MD5 the endpoint gave out. */
    public int a(String account, boolean encrypted, String password, String checkNum, String captcha,
            String session, UserInfoListener callback, Object data) {
        String hash = encrypted ? password : md5(password);
        return send(LOGIN, "login?account=" + encode(account) + "&password=" + encode(hash), null, callback, data);
    }

    public int a(List<XLUserInfo.USERINFOKEY> keys, UserInfoListener callback, Object data) {
        return send(INFO, "info?session=" + encode(sessionId), keys, callback, data);
    }

    /** Logout of the signed-in session. */
    public int a(UserInfoListener callback, Object data) {
        return send(LOGOUT, "logout?session=" + encode(sessionId), null, callback, data);
    }

    /** Activation of the signed-in session. */
    public int b(UserInfoListener callback, Object data) {
        return send(ACTIVATE, "info?session=" + encode(sessionId), null, callback, data);
    }

    private int send(int kind, String path, List<XLUserInfo.USERINFOKEY> keys, UserInfoListener callback, Object data) {
        new Thread(new MemberRequest(this, kind, SERVER + path, keys, callback, data)).start();
        return 0;
    }

    /** Keeps the session of a login and drops it on logout, before anyone is answered. */
    synchronized void update(int kind, int code, XLUserInfo info) {
        if (kind == LOGIN && code == 0) {
            sessionId = info.getStringValue(XLUserInfo.USERINFOKEY.SessionID);
            user = info;
        } else if (kind == LOGOUT) {
            sessionId = null;
            user = null;
        }
    }

    static String encode(String value) {
        try {
            return value == null ? "" : URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest((text == null ? "" : text).getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
