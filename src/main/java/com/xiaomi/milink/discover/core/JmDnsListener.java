/*
 * Turns JmDNS service events into ServiceInfo objects that hold only a name and type and passes
 * them to JmDnsThread. Its onServiceFound and onServiceRemoved post AddServiceTask or
 * RemoveServiceTask2 to the looper, which moves the work off the threads JmDNS calls back on.
 * JmDnsThread creates one instance and attaches it to every subscribed type.
 */
package com.xiaomi.milink.discover.core;

import android.util.Log;

import com.evlerio.airkan.common.ServiceInfo;

import javax.jmdns.ServiceEvent;
import javax.jmdns.ServiceListener;
import javax.jmdns.ServiceTypeListener;

/**
 * Forwards JmDNS callbacks to the owning thread. The type callbacks only log; added and resolved
 * both report a found service, so one service can be looked up twice.
 */
public class JmDnsListener implements ServiceListener, ServiceTypeListener
{
    final JmDnsThread owner;
    
    public JmDnsListener(final JmDnsThread jmDnsThread)
    {
        this.owner = jmDnsThread;
    }
    
    /**
     * Port, addresses and text stay unset here; AddServiceTask fills them in by looking the
     * service up again by type and name.
     */
    private ServiceInfo toServiceInfo(final ServiceEvent event)
    {
        ServiceInfo info = new ServiceInfo();
        info.name = event.getName();
        info.type = event.getType();
        return info;
    }
    
    @Override
    public void serviceTypeAdded(final ServiceEvent event)
    {
        Log.d("UDTJmDNSThread", "TYPE: " + event.getType());
    }
    
    @Override
    public void subTypeForServiceTypeAdded(final ServiceEvent event)
    {
        Log.d("UDTJmDNSThread", "SUBTYPE: " + event.getType());
    }
    
    @Override
    public void serviceAdded(final ServiceEvent event)
    {
        final ServiceInfo info = this.toServiceInfo(event);
        Log.d("UDTJmDNSThread", "Service Added: " + info.name + "." + info.type);
        this.owner.onServiceFound(info);
    }
    
    @Override
    public void serviceRemoved(final ServiceEvent event)
    {
        // A departure carries the same name and type pair that was reported when the service was
        // found.
        final ServiceInfo info = this.toServiceInfo(event);
        Log.d("UDTJmDNSThread", "Service Removed: " + info.name + "." + info.type);
        this.owner.onServiceRemoved(info);
    }
    
    @Override
    public void serviceResolved(final ServiceEvent event)
    {
        final ServiceInfo info = this.toServiceInfo(event);
        Log.d("UDTJmDNSThread", "Service Resolved: " + info.name + "." + info.type);
        this.owner.onServiceFound(info);
    }
}
