/*
 * Carries one ServiceInfo to the looper thread, where run() calls doRemoveService, unregistering
 * every service whose name begins with that name; the result is ignored.
 */
package com.xiaomi.milink.discover.core;

import com.evlerio.airkan.common.ServiceInfo;

class RemoveServiceTask implements Runnable
{
    private final ServiceInfo info;
    
    final JmDnsThread owner;
    
    RemoveServiceTask(final JmDnsThread jmDnsThread, final ServiceInfo serviceInfo) {
        this.owner = jmDnsThread;
        this.info = serviceInfo;
    }
    
    @Override
    public void run() {
        this.owner.doRemoveService(this.info);
    }
}
