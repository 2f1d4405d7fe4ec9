/*
 * Exposes the discovery service's remote interface by forwarding each call unchanged to the owning
 * service's DiscoverManager2 and returning its int status. Several interface method names differ
 * from the manager methods they reach, so follow the calls below for the mapping that actually
 * runs.
 */
package com.xiaomi.milink.discover.core;

import com.evlerio.airkan.common.aidl.ParcelService;
import com.xiaomi.milink.discover.aidl.DiscoverCallback;
import com.xiaomi.milink.discover.aidl.DiscoverServiceStub;

import java.util.List;

public class Binder2 extends DiscoverServiceStub {
  /**
   * Read on every call; the service sets discoverManager in onCreate, which the platform runs
   * before onBind hands out this binder.
   */
  final UDTDiscoverService service;

  public Binder2(UDTDiscoverService service) {
    super();
    this.service = service;
  }

  @Override
  public int getState(int unique) {
    // Clears the feature entry for unique through removeCallback and always yields 0.
    return this.service.discoverManager.removeCallback(unique);
  }

  @Override
  public int registerService(int unique, ParcelService parcelService) {
    return this.service.discoverManager.registService(unique, parcelService);
  }

  @Override
  public int registerCallback(int unique, DiscoverCallback callback) {
    return this.service.discoverManager.registCallback(unique, callback);
  }

  @Override
  public int startDiscovery(int unique, String tag) {
    return this.service.discoverManager.subscribe(unique, tag);
  }

  @Override
  public int getDeviceList(String tag, List devices) {
    return this.service.discoverManager.query(tag, devices);
  }

  @Override
  public int unregisterService(int unique, ParcelService parcelService) {
    return this.service.discoverManager.unregisterService(unique, parcelService);
  }

  @Override
  public int stopDiscovery(int unique, String tag) {
    return this.service.discoverManager.unsubscribe(unique, tag);
  }

  @Override
  public int removeDevice(int unique, String feature) {
    // Stores feature under unique through addFeature, which re-advertises only if the stored value
    // changed.
    return this.service.discoverManager.addFeature(unique, feature);
  }

  @Override
  public int updateDevice(int unique, String feature) {
    // Clears the stored feature through removeFeature, but only when it matches the given one
    // exactly.
    return this.service.discoverManager.removeFeature(unique, feature);
  }
}
