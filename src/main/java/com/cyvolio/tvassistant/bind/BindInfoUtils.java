/*
 * Parses a JSON string into BindInfo with Gson and checks whether the result names a target.
 */
package com.cyvolio.tvassistant.bind;

import android.text.TextUtils;

import com.google.gson.GsonBuilder;

public class BindInfoUtils {

    public static String cachedJson;

    public static BindInfo parseBindInfo(String json){
        BindInfo bindInfo = null;
        // A null string gives null without calling Gson.
        if (json != null)
            bindInfo = new GsonBuilder().create().fromJson(json, BindInfo.class);
        return bindInfo;
    }

    /**
     * Valid means non-null with activationcode or peerid non-empty; either one is enough.
     */
    public static boolean isBindInfoValid(BindInfo bindInfo) {
        return bindInfo != null &&
                (!TextUtils.isEmpty(bindInfo.activationcode)
                        || !TextUtils.isEmpty(bindInfo.peerid));
    }
}
