/*
 * Stand-in for the cloud-play SDK: holds the signed-in user that VodManager's queries carry.
 * init and uninit follow the app's login and logout.
 */
package com.cyvolio.common.yunbo;

import android.content.Context;

public class YunboManager {

    private static final YunboManager INSTANCE = new YunboManager();

    private volatile XLYB_INITDATA user;

    public static YunboManager getInstance() {
        return INSTANCE;
    }

    public int init(Context context, XLYB_INITDATA data) {
        user = data;
        return 0;
    }

    public int uninit() {
        user = null;
        return 0;
    }

    XLYB_INITDATA getUser() {
        return user;
    }
}
