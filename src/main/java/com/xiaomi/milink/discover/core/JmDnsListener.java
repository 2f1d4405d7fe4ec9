package com.xiaomi.milink.discover.core;

import android.util.Log;

import com.evlerio.airkan.common.ServiceInfo;

import a.a.c;
import a.a.e;
import a.a.f;

/**
 * Forwards JmDNS callbacks to the owning thread. a and b only log; c and e both report a found
 * service, so one service can be looked up twice.
 */
public class JmDnsListener implements e, f
{
    final JmDnsThread owner;
    
    public JmDnsListener(final JmDnsThread jmDnsThread)
    {
        this.owner = jmDnsThread;
    }
    
    /**
     * Copies only name and type; AddServiceTask fills in port, address and text later.
     */
    private ServiceInfo toServiceInfo(final c event)
    {
        ServiceInfo info = new ServiceInfo();
        info.name = event.c();
        info.type = event.b();
        return info;
    }
    
    @Override
    public void a(final c event)
    {
        Log.d("UDTJmDNSThread", "TYPE: " + event.b());
    }
    
    @Override
    public void b(final c event)
    {
        Log.d("UDTJmDNSThread", "SUBTYPE: " + event.b());
    }
    
    @Override
    public void c(final c event)
    {
        final ServiceInfo info = this.toServiceInfo(event);
        Log.d("UDTJmDNSThread", "Service Added: " + info.name + "." + info.type);
        this.owner.onServiceFound(info);
    }
    
    @Override
    public void d(final c event)
    {
        final ServiceInfo info = this.toServiceInfo(event);
        Log.d("UDTJmDNSThread", "Service Removed: " + info.name + "." + info.type);
        this.owner.onServiceRemoved(info);
    }
    
    @Override
    public void e(final c event)
    {
        final ServiceInfo info = this.toServiceInfo(event);
        Log.d("UDTJmDNSThread", "Service Resolved: " + info.name + "." + info.type);
        this.owner.onServiceFound(info);
    }
}
