/*
 * Runs startJmDns on the looper thread; it is posted by startService, which run() calls once the
 * handler exists.
 */
package com.xiaomi.milink.discover.core;

class StartJmDnsTask implements Runnable
{
    final JmDnsThread owner;
    
    StartJmDnsTask(final JmDnsThread jmDnsThread) {
        this.owner = jmDnsThread;
    }
    
    @Override
    public void run() {
        this.owner.startJmDns();
    }
}
