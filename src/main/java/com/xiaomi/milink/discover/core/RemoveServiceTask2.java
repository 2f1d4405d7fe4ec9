package com.xiaomi.milink.discover.core;

import android.util.Log;

import javax.jmdns.impl.JmDNSImpl;

import com.evlerio.airkan.common.ServiceInfo;

/**
 * Reports one service removal to discoveryService.callback. When jmDns is null only an
 * error is logged and the listener is never called.
 */
class RemoveServiceTask2
  implements Runnable
{
  final JmDnsThread discoveryService;
  private final ServiceInfo serviceInfo;

  RemoveServiceTask2(JmDnsThread paramDiscoveryService, ServiceInfo paramServiceInfo)
  {
    this.discoveryService = paramDiscoveryService;
    this.serviceInfo = paramServiceInfo;
  }

  @Override
  public void run()
  {
    if (this.discoveryService.jmDns != null)
    {
      // A fresh ServiceInfo takes only name and type from the stored one. Port and addresses come
      // from the lookup below.
      ServiceInfo info = new ServiceInfo();
      info.type = this.serviceInfo.type;
      info.name = this.serviceInfo.name;

      javax.jmdns.ServiceInfo serviceInfo = ((JmDNSImpl) this.discoveryService.jmDns).getServiceInfo(info.type, info.name);
      if (serviceInfo != null) {
        info.port = serviceInfo.getPort();
        info.addresses = serviceInfo.getHostAddresses();
      }
      else {
        // service already gone from JmDNS: no port and a placeholder address
        info.port = 0;
        info.addresses = new String[1];
        info.addresses[0] = "0.0.0.0";
      }
      Log.i("UDTJmDNSThread", "REMOVE SERVICE: name[" + info.name + "] type[" + info.type + "] ip[" + info.getIp() + "] port[" + info.port + "]");

      this.discoveryService.callback.updateListenRemove(info);
    }
    else {
      Log.e("UDTJmDNSThread", "JmDNS not available");
    }
  }
}
