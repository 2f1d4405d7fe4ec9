/*
 * Stand-in for the sign-in SDK: one request of the service d to the sign-in endpoint of the cloud
 * stand-in. The reply is {"code":n,"msg":"...","user":{USERINFOKEY name: value}}.
 */
package com.cyvolio.common.member;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

class MemberRequest implements Runnable {

    final d owner;
    final int kind;
    final String url;
    final List<XLUserInfo.USERINFOKEY> keys;
    final UserInfoListener callback;
    final Object data;

    MemberRequest(d owner, int kind, String url, List<XLUserInfo.USERINFOKEY> keys, UserInfoListener callback,
            Object data) {
        this.owner = owner;
        this.kind = kind;
        this.url = url;
        this.keys = keys;
        this.callback = callback;
        this.data = data;
    }

    @Override
    public void run() {
        int code;
        String message = "";
        XLUserInfo info = null;
        try {
            JSONObject reply = new JSONObject(fetch());
            code = reply.getInt("code");
            message = reply.optString("msg");
            JSONObject values = reply.optJSONObject("user");
            if (values != null) {
                info = new XLUserInfo();
                for (XLUserInfo.USERINFOKEY key : XLUserInfo.USERINFOKEY.values()) {
                    if (values.has(key.name())) {
                        info.setValue(key, values.getString(key.name()));
                    }
                }
            }
        } catch (IOException e) {
            code = d.NETWORK_ERROR;
        } catch (JSONException e) {
            code = d.NETWORK_ERROR;
        }
        owner.update(kind, code, info);
        new Handler(Looper.getMainLooper()).post(new MemberReply(this, code, info, message));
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
