/*
 * Stand-in for the Umeng SDK's log helper (com.umeng.socom.Log): writes to android.util.Log.
 */
package com.umeng.socom;

public class Log {

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }
}
