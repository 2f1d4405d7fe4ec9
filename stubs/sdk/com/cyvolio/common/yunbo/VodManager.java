/*
 * Stand-in for the cloud-play SDK: asks the cloud-play service (http://cloud-play.example/vodinfo,
 * answered by the cloud stand-in) for the play addresses of a source, for the user YunboManager
 * holds, and hands the answer to the callback on the main thread. The key arguments of the real
 * SDK are taken and not used. Reply: {"rtn":n,"msg":"...","status":s,"items":[{"type":t,"url":"..."}]}.
 */
package com.cyvolio.common.yunbo;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class VodManager {

    static final String SERVICE = "http://cloud-play.example/vodinfo";
    /** The service's "service failed" code, also given when it cannot be reached. */
    static final int SERVICE_ERROR = 10;

    private static final VodManager INSTANCE = new VodManager();

    public static VodManager getInstance() {
        return INSTANCE;
    }

    public int queryVodInfo(String clientId, String publicKey, String publicExponent, String session, int sessionKey,
            int maxTime, XLYB_VODINFO info, int fileIndex, Object userData, VodQueryCallback callback) {
        XLYB_INITDATA user = YunboManager.getInstance().getUser();
        StringBuilder url = new StringBuilder(SERVICE);
        try {
            url.append("?userid=").append(user == null ? 0 : user.userId);
            url.append("&session=").append(URLEncoder.encode(user == null || user.userSessionId == null ? "" : user.userSessionId, "UTF-8"));
            url.append("&vip=").append(user == null ? 0 : user.userVipLevel);
            url.append("&url=").append(URLEncoder.encode(info.src_url == null ? "" : info.src_url, "UTF-8"));
            url.append("&gcid=").append(info.gcid).append("&cid=").append(info.cid);
            url.append("&filesize=").append(info.filesize).append("&index=").append(fileIndex);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        new Thread(new Query(url.toString(), fileIndex, userData, callback), "yunbo-query").start();
        return 0;
    }

    private static final class Query implements Runnable {
        final String url;
        final int fileIndex;
        final Object userData;
        final VodQueryCallback callback;

        Query(String url, int fileIndex, Object userData, VodQueryCallback callback) {
            this.url = url;
            this.fileIndex = fileIndex;
            this.userData = userData;
            this.callback = callback;
        }

        @Override
        public void run() {
            int code;
            String message = "";
            VodQueryResult result = new VodQueryResult();
            try {
                JSONObject reply = new JSONObject(fetch());
                code = reply.getInt("rtn");
                message = reply.optString("msg");
                result.status = reply.optInt("status");
                JSONArray items = reply.optJSONArray("items");
                result.items = new VodItem[items == null ? 0 : items.length()];
                for (int i = 0; i < result.items.length; i++) {
                    result.items[i] = new VodItem();
                    result.items[i].a = items.getJSONObject(i).getInt("type");
                    result.items[i].b = items.getJSONObject(i).getString("url");
                }
            } catch (IOException e) {
                code = SERVICE_ERROR;
            } catch (JSONException e) {
                code = SERVICE_ERROR;
            }
            new Handler(Looper.getMainLooper()).post(new Answer(this, code, message, result));
        }

        private String fetch() throws IOException {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            try {
                InputStream in = connection.getInputStream();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1;) {
                    body.write(buffer, 0, n);
                }
                in.close();
                return body.toString("UTF-8");
            } finally {
                connection.disconnect();
            }
        }
    }

    private static final class Answer implements Runnable {
        final Query query;
        final int code;
        final String message;
        final VodQueryResult result;

        Answer(Query query, int code, String message, VodQueryResult result) {
            this.query = query;
            this.code = code;
            this.message = message;
            this.result = result;
        }

        @Override
        public void run() {
            if (query.callback != null) {
                query.callback.onVodResult(code, message, query.fileIndex, result, query.userData);
            }
        }
    }
}
