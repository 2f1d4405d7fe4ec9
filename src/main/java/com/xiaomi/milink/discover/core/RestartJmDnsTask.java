/*
 * Stops and then starts JmDNS on the looper thread; stopping first matters, because startJmDns
 * skips creation while an instance still exists.
 */
package com.xiaomi.milink.discover.core;

class RestartJmDnsTask implements Runnable
{
    final JmDnsThread owner;
    
    RestartJmDnsTask(final JmDnsThread jmDnsThread) {
        this.owner = jmDnsThread;
    }
    
    @Override
    public void run() {
        this.owner.stopJmDns();
        this.owner.startJmDns();
    }
}
