/*
 * Returns the wall-clock time in milliseconds, and a fixed app id of 10003 whatever context is
 * passed in.
 */
package com.cyvolio.tvassistant.socket.utils;

import android.content.Context;

public class SocketUtils {
    
    public static long getCurrentTime(){
    	return System.currentTimeMillis();
    }

    public static int getAppId(Context context) {
        return 10003;
    }
}
