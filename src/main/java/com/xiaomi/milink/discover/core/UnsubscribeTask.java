/*
 * On the looper thread, detaches the shared JmDnsListener from one service type; if JmDNS is
 * absent it only logs.
 */
package com.xiaomi.milink.discover.core;

class UnsubscribeTask implements Runnable
{
    private final String name;
    
    final JmDnsThread owner;
    
    UnsubscribeTask(final JmDnsThread jmDnsThread, final String string) {
        this.owner = jmDnsThread;
        this.name = string;
    }
    
    @Override
    public void run() {
        this.owner.removeServiceTypeListener(this.name);
    }
}
