/*
 * Reacts to a device-name-changed broadcast by reloading the name into the advertised service info
 * and republishing the MiLink service; any other action is only logged.
 */
package com.xiaomi.milink.discover.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.xiaomi.milink.udt.util.UdtSettings;

class DeviceNameReceiver extends BroadcastReceiver {
  final DiscoverManager2 manager;

  DeviceNameReceiver(DiscoverManager2 manager) {
    super();
    this.manager = manager;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    Log.i(DiscoverManager2.TAG, "Receive device name changed broadcast");
    String action = intent.getAction();
    if (action.equals("com.evlerio.duokantv.DEVICE_NAME_CHANGED"))
    {
      Log.i(DiscoverManager2.TAG, "Device name changed, refresh service");
      // Only serviceInfo gets the new name; localInfo keeps the old one, so refreshMilinkService
      // withdraws the previous advertisement before publishing the renamed record.
      this.manager.serviceInfo.name = UdtSettings.getDeviceName(this.manager.context);
      this.manager.refreshMilinkService();
    } else {
      Log.i(DiscoverManager2.TAG, "Not device name chenged action, ignore!");
    }
  }
}
