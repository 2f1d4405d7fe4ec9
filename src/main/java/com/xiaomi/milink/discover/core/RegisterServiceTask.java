/*
 * Carries one ServiceInfo to JmDnsThread's looper thread, where run() calls doRegisterService; the
 * integer result is discarded, so failures show only in the log.
 */
package com.xiaomi.milink.discover.core;

import com.evlerio.airkan.common.ServiceInfo;

class RegisterServiceTask implements Runnable
{
    private final ServiceInfo info;
    
    final JmDnsThread owner;
    
    RegisterServiceTask(final JmDnsThread jmDnsThread, final ServiceInfo serviceInfo) {
        this.owner = jmDnsThread;
        this.info = serviceInfo;
    }
    
    @Override
    public void run() {
        this.owner.doRegisterService(this.info);
    }
}
