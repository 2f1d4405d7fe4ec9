/*
 * On the looper thread, attaches the shared JmDnsListener to one service type, so services of that
 * type reach onServiceFound and onServiceRemoved.
 */
package com.xiaomi.milink.discover.core;

class SubscribeTask implements Runnable
{
    private final String name;
    
    final JmDnsThread owner;
    
    SubscribeTask(final JmDnsThread jmDnsThread, final String string) {
        this.owner = jmDnsThread;
        this.name = string;
    }
    
    @Override
    public void run() {
        this.owner.addServiceTypeListener(this.name);
    }
}
