/*
 * Quits the looper of the thread running it, which is JmDnsThread's. This ends run()'s loop so
 * that run() goes on to stop JmDNS and release the multicast lock.
 */
package com.xiaomi.milink.discover.core;

import android.os.Looper;

class StopLooperTask implements Runnable
{
    final JmDnsThread owner;
    
    StopLooperTask(final JmDnsThread jmDnsThread) {
        this.owner = jmDnsThread;
    }
    
    @Override
    public void run() {
        Looper.myLooper().quit();
    }
}
