/*
 * Stand-in for the cloud: the sign-in endpoint of host login.member.example that the sign-in SDK
 * stand-in asks. It signs in the accounts of stubs/data/member_accounts.json by name or user id
 * and the MD5 of their password, refuses others with the SDK's codes (2 no such account, 3 wrong
 * password), and keeps the sessions it hands out until their logout.
 *   /login?account&password  /info?session  /logout?session  ->  {"code", "msg", "user"}
 */
package com.cyvolio.stubs.cloud;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class MemberRoutes implements CloudServer.Route {

    private final List<Map<String, Object>> accounts = StubData.loadList("member_accounts.json");
    private final Map<String, Map<String, Object>> sessions = new ConcurrentHashMap<String, Map<String, Object>>();

    static void register(CloudServer server) {
        server.register("login.member.example", new MemberRoutes());
    }

    @Override
    public Reply answer(CloudRequest request) {
        if (request.path.equals("/login")) {
            Map<String, Object> account = find(request.param("account"));
            if (account == null) {
                return result(2, "no such account", null);
            }
            if (!md5(String.valueOf(account.get("password"))).equals(request.param("password"))) {
                return result(3, "wrong password", null);
            }
            String session = UUID.randomUUID().toString().replace("-", "");
            sessions.put(session, account);
            return result(0, "", user(account, session));
        }
        String session = String.valueOf(request.param("session"));
        Map<String, Object> account = sessions.get(session);
        if (request.path.equals("/info")) {
            return account == null ? result(1, "not signed in", null) : result(0, "", user(account, session));
        } else if (request.path.equals("/logout")) {
            sessions.remove(session);
            return result(0, "", null);
        }
        return null;
    }

    private Map<String, Object> find(String name) {
        for (Map<String, Object> account : accounts) {
            if (text(account.get("UserName")).equals(name) || text(account.get("UserID")).equals(name)) {
                return account;
            }
        }
        return null;
    }

    /** The account's values as text, without its password, with the session's keys. */
    private static Map<String, String> user(Map<String, Object> account, String session) {
        Map<String, String> user = new LinkedHashMap<String, String>();
        for (Map.Entry<String, Object> value : account.entrySet()) {
            if (!value.getKey().equals("password")) {
                user.put(value.getKey(), text(value.getValue()));
            }
        }
        user.put("SessionID", session);
        user.put("JumpKey", md5(session + text(account.get("UserID"))));
        user.put("EncryptedPassword", md5(text(account.get("password"))));
        return user;
    }

    private static Reply result(int code, String msg, Map<String, String> user) {
        Map<String, Object> reply = new LinkedHashMap<String, Object>();
        reply.put("code", code);
        reply.put("msg", msg);
        if (user != null) {
            reply.put("user", user);
        }
        return Reply.json(reply);
    }

    /** Numbers of the data file come as doubles: whole ones are written without ".0". */
    private static String text(Object value) {
        if (value instanceof Double && ((Double) value) == Math.floor((Double) value)) {
            return String.valueOf(((Double) value).longValue());
        }
        return String.valueOf(value);
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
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
