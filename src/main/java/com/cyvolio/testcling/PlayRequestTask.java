/*
 * Asks a host to play a URL through an HTTP request to port 18710 at path /play, then parses the
 * JSON reply into a PlayResponse with Gson.
 */
package com.cyvolio.testcling;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.cyvolio.downloadprovider.util.ByteEncoder;

public class PlayRequestTask extends BaseHttpTask {
    private String host;
    private int type;
    private String url;

    /**
     * host is the target host, type the type parameter and url the URL to play.
     */
    public PlayRequestTask(String host, int type, String url) {
        this.host = host;
        this.type = type;
        this.url = url;
    }

    @Override
    protected Object parseResponse(String body) {
        if (TextUtils.isEmpty(body)) {
            return null;
        }
        return new Gson().fromJson(body, PlayResponse.class);
    }

    @Override
    protected String buildUrl() {
        if (TextUtils.isEmpty(this.url)) {
            // An empty url yields a null address instead of a request string.
            return null;
        }
        // The url is turned into bytes with the platform default charset before ByteEncoder
        // encodes it, and type is sent as its decimal value.
        return "http://" + this.host + ":18710/play?type=" + this.type + "&url=" + ByteEncoder.encode(this.url.getBytes());
    }
}
