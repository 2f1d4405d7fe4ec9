package com.cyvolio.tvassistant.tvdmanager;

import com.plugin.internet.core.BaseResponse;

/**
 * Answer of the daemon update server: rtnCode 0 with the latest daemon's version and apk URL.
 */
public class TVDResponseParams extends BaseResponse {
    public int rtnCode;
    public Data data;

    public static class Data {
        public int versionCode;
        public String url;
    }

    @Override
    public String toString() {
        return "rtnCode=" + rtnCode + (data == null ? "" : ", versionCode=" + data.versionCode + ", url=" + data.url);
    }
}
