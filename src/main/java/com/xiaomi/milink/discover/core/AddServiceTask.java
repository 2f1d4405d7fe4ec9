/*
 * Completes a service that JmDnsListener reported with only a name and type. On JmDnsThread's
 * looper thread it asks JmDNS for the full record and, if one comes back, fills in the port,
 * addresses and TXT text and hands the result to the owner's callback. Nothing is reported when
 * JmDNS is gone or returns no record.
 */
package com.xiaomi.milink.discover.core;

import android.util.Log;

import com.evlerio.airkan.common.ServiceInfo;

import javax.jmdns.impl.JmDNSImpl;

class AddServiceTask implements Runnable
{
    private final ServiceInfo info;

    final JmDnsThread owner;

    AddServiceTask(final JmDnsThread jmDnsThread, final ServiceInfo serviceInfo)
    {
        this.owner = jmDnsThread;
        this.info = serviceInfo;
    }

    @Override
    public void run()
    {
        if (this.owner.jmDns == null)
        {
            Log.i("UDTJmDNSThread", "JmDNS not available");
        }
        else
        {
            final ServiceInfo info = new ServiceInfo();
            info.type = this.info.type;
            info.name = this.info.name;

            // This lookup can wait up to a JmDNS timeout for an answer, which delays every other
            // task queued on the same looper.
            final javax.jmdns.ServiceInfo resolved = ((JmDNSImpl) this.owner.jmDns).getServiceInfo(info.type, info.name);
            if (resolved != null)
            {
                info.port = resolved.getPort();
                info.addresses = resolved.getHostAddresses();
                // The raw TXT record bytes are decoded with the platform default charset.
                info.text = new String(resolved.getTextBytes());
                Log.i("UDTJmDNSThread", "ADD SERVICE: name[" + info.name + "] type[" + info.type + "] ip[" + info.getIp() + "] port[" + info.port + "] text[" + info.text + "]");
                this.owner.callback.updateListen(info);
            }
            else
            {
                Log.w("UDTJmDNSThread", "Service information is null");
            }
        }
    }
}
