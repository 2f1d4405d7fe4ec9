/*
 * Stand-in for the sign-in SDK's logger (obfuscated name a_2).
 */
package com.cyvolio.common.member;

import android.util.Log;

public class a_2 {

    public static void c(String tag, String message) {
        Log.d(tag, message);
    }
}
