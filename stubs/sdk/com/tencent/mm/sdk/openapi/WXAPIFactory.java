/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk.openapi), which can't be had: makes the app's link
 * to WeChat.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new WXApiLink();
    }
}
