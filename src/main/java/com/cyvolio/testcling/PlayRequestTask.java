package com.cyvolio.testcling;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.cyvolio.downloadprovider.util.ByteEncoder;

public class PlayRequestTask extends BaseHttpTask {
    private String host;
    private int type;
    private String url;

    /**
     * str is the target host, i the type parameter and str2 the URL to play.
     */
    public PlayRequestTask(String str, int i, String str2) {
        this.host = str;
        this.type = i;
        this.url = str2;
    }

    @Override
    protected Object parseResponse(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        return new Gson().fromJson(str, PlayResponse.class);
    }

    @Override
    protected String buildUrl() {
        // With no URL there is nothing to request, so null is returned.
        if (TextUtils.isEmpty(this.url)) {
            return null;
        }
        // The port 18710 is fixed. The URL's bytes, in the platform default charset, pass through
        // ByteEncoder before being appended.
        return "http://" + this.host + ":18710/play?type=" + this.type + "&url=" + ByteEncoder.encode(this.url.getBytes());
    }
}
