/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk.openapi), which can't be had: the app's link to
 * WeChat.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

public interface IWXAPI {

    boolean registerApp(String appId);

    /** Hands the request or response that WeChat put in the intent to the handler; false if none. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
