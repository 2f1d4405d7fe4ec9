/*
 * Stand-in for the cloud-play service of host cloud-play.example, asked by the cloud-play SDK
 * stand-in (com.cyvolio.common.yunbo.VodManager): /vodinfo gives the play addresses of a source
 * link for a signed-in member. It refuses a query without a session (3, sign in again), a member
 * without VIP level (4, no cloud-play right) and a link it cannot fetch (5); otherwise it answers
 * status 0 with one address per quality (1 low, 2 middle, 3 high), named after the content.
 */
package com.cyvolio.stubs.cloud;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class CloudPlayRoutes implements CloudServer.Route {

    static final String HOST = "cloud-play.example";
    private static final String[] SCHEMES = { "http://", "https://", "ftp://", "ed2k://", "magnet:", "bt://", "thunder://" };
    private static final String[] QUALITIES = { "480", "720", "1080" };

    public static void register(CloudServer server) {
        server.register(HOST, new CloudPlayRoutes());
    }

    @Override
    public Reply answer(CloudRequest request) {
        if (!request.path.equals("/vodinfo")) {
            return null;
        }
        String link = request.param("url");
        if (isEmpty(request.param("session"))) {
            return reply(3, "请重新登录", null);
        }
        if (request.intParam("vip", 0) <= 0) {
            return reply(4, "没有云播权限", null);
        }
        if (!fetchable(link)) {
            return reply(5, "链接无效", null);
        }
        String content = isEmpty(request.param("gcid")) ? md5(link) : request.param("gcid");
        List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < QUALITIES.length; i++) {
            Map<String, Object> item = new LinkedHashMap<String, Object>();
            item.put("type", i + 1);
            item.put("url", "http://" + HOST + "/play/" + content + "/" + request.intParam("index", 0) + "/"
                    + QUALITIES[i] + ".mp4");
            items.add(item);
        }
        return reply(0, "", items);
    }

    private static Reply reply(int rtn, String msg, List<Map<String, Object>> items) {
        Map<String, Object> reply = new LinkedHashMap<String, Object>();
        reply.put("rtn", rtn);
        reply.put("msg", msg);
        reply.put("status", 0);
        reply.put("items", items == null ? new ArrayList<Object>() : items);
        return Reply.json(reply);
    }

    private static boolean fetchable(String link) {
        if (link != null) {
            for (String scheme : SCHEMES) {
                if (link.startsWith(scheme) && link.length() > scheme.length()) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    private static String md5(String s) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
