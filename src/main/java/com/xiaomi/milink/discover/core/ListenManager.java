/*
 * Keeps a registry of discovered services and reports changes to DiscoverCallbacks keyed by app
 * ID. addService and removeService update the ServiceRegistry while holding this object's lock.
 * They then build a ParcelDeviceData from the registry entry and pass it to notifyAdded or
 * notifyRemoved. registerCallback and unregisterCallback touch only the Hashtable, which locks
 * each of its own operations, so the set of callbacks can change while a service update runs.
 */
package com.xiaomi.milink.discover.core;

import android.util.Log;

import com.evlerio.airkan.common.ServiceInfo;
import com.evlerio.airkan.common.ServiceRegistry;
import com.evlerio.airkan.common.aidl.ParcelDeviceData;
import com.xiaomi.milink.discover.aidl.DiscoverCallback;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class ListenManager
{
  private final String tag;
  private ServiceRegistry serviceRegistry;
  /**
   * Holds one callback per app ID: registering an ID again replaces the earlier callback, and
   * Hashtable throws NullPointerException for a null callback.
   */
  private Map<Integer, DiscoverCallback> callbacks;

  public ListenManager(String tag)
  {
    this.tag = tag;
    this.serviceRegistry = new ServiceRegistry();
    this.callbacks = new Hashtable();
  }

  private void notifyAdded(ParcelDeviceData device) {
    // Loops over a copy of the entries, so a callback that registers or unregisters during
    // notification cannot break the loop. A callback that throws is logged and skipped, and the
    // rest are still called; notifyRemoved works the same way.
    for (Map.Entry entry : new ArrayList<Map.Entry<Integer, DiscoverCallback>>(this.callbacks.entrySet()))
      try {
        ((DiscoverCallback)entry.getValue()).onDeviceFound(device);
      } catch (Exception e) {
        Log.e("UDTListenManager", "Exception: " + e.toString());
      }
  }

  private void notifyRemoved(ParcelDeviceData device) {
    for (Map.Entry<Integer, DiscoverCallback> entry : new ArrayList<Map.Entry<Integer, DiscoverCallback>>(this.callbacks.entrySet())) {
      try {
    	  entry.getValue().onDeviceLost(device);
      } catch (Exception e) {
        Log.e("UDTListenManager", "Exception: " + e.toString());
      }
    }
  }

  /**
   * Removing an unknown app ID changes nothing, but the success line is still logged.
   */
  public void unregisterCallback(int appId) {
    this.callbacks.remove(Integer.valueOf(appId));
    Log.d("UDTListenManager", "Remove callback success, AppID: " + appId);
  }

  public void registerCallback(int appId, DiscoverCallback callback) {
    this.callbacks.put(Integer.valueOf(appId), callback);
    Log.d("UDTListenManager", "Regist callback success, AppID: " + appId);
  }

  /**
   * An exact match already in the registry is logged and fires no callback. Otherwise any entry
   * that ServiceRegistry.findSimilar returns is reported lost and dropped first. The new entry is
   * then stored and reported found, so listeners see onDeviceLost before onDeviceFound.
   */
  public synchronized void addService(ServiceInfo serviceInfo0)
  {
    ParcelDeviceData device = null;

    if (this.serviceRegistry.find(serviceInfo0) != null) {
      Log.d("UDTListenManager", "Old service: name[" + serviceInfo0.name + "] type[" + serviceInfo0.type + "] ip[" + serviceInfo0.getIp() + "] port[" + serviceInfo0.port + "]");
    }
    else
    {
      Log.i("UDTListenManager", "New service: name[" + serviceInfo0.name + "] type[" + serviceInfo0.type + "] ip[" + serviceInfo0.getIp() + "] port[" + serviceInfo0.port + "] text[" + serviceInfo0.text + "]");

      ServiceInfo serviceInfo = this.serviceRegistry.findSimilar(serviceInfo0);
      if (serviceInfo != null) {
        Log.w("UDTListenManager", "Similar service: name[" + serviceInfo.name + "] type[" + serviceInfo.type + "] ip[" + serviceInfo.getIp() + "] port[" + serviceInfo.port + "]");

        device = new ParcelDeviceData(serviceInfo.name, serviceInfo.type, serviceInfo.getIp(), serviceInfo.text);

        // Listeners hear of the loss while the old entry is still registered; it is removed right
        // after.
        notifyRemoved(device);
        this.serviceRegistry.remove(serviceInfo);
      }
      this.serviceRegistry.add(serviceInfo0);
      device = new ParcelDeviceData(serviceInfo0.name, serviceInfo0.type, serviceInfo0.getIp(), serviceInfo0.text);

      Log.d("UDTListenManager", "ADD DEVICE: name:" + serviceInfo0.name + " type:" + serviceInfo0.type);
      notifyAdded(device);
    }
  }

  /**
   * Appends to the caller's list without clearing it, and takes no lock.
   */
  public void collectDevices(List<ParcelDeviceData> devices)
  {
    for (ParcelDeviceData device : this.serviceRegistry.getDevices()) devices.add(device);
  }

  public boolean hasNoCallbacks() {
    return this.callbacks.isEmpty();
  }

  public String getTag() {
    return this.tag;
  }

  public synchronized void removeService(ServiceInfo serviceInfo)
  {
    ServiceInfo found;
    // Because of short-circuit evaluation, getIp() runs only after addresses is known to be
    // non-null.
    if ((serviceInfo.addresses == null) || (serviceInfo.getIp().equalsIgnoreCase("0.0.0.0"))) {
      // no usable address: look the service up by name and type only
    	found = this.serviceRegistry.findByNameAndType(serviceInfo.name, serviceInfo.type);

      if (found == null) {
        Log.w("UDTListenManager", "Can not find the service");
        return;
      }
    }
    else {
      found = this.serviceRegistry.findSimilar(serviceInfo);
      if (found == null) {
        Log.w("UDTListenManager", "Can not find the service");
        return;
      }
    }
    // The notice is built from the stored entry, not the argument, so listeners get the IP and
    // text that were announced. Here removal comes before the callback, the reverse of the replace
    // path in addService.
    this.serviceRegistry.remove(found);
    ParcelDeviceData device = new ParcelDeviceData(found.name, found.type, found.getIp(), found.text);

    Log.d("UDTListenManager", "REMOVE DEVICE: name:" + found.name + " type:" + found.type);
    notifyRemoved(device);
  }
}
