/*
 * Callback for the MiLink discover manager that feeds MdnsDiscovery's shared maps. An added device
 * becomes a TvdDevice recorded in foundDevices and gets a MilinkAdapter2 connection by IP.
 * MdnsDiscovery.onEvent moves it into devicesByIp once a connected CheckMethodEvent arrives for
 * that IP. A removed device is dropped from devicesByIp and reported to listeners. Readiness
 * subscribes to the _rc._tcp.local. service.
 */
package com.cyvolio.tvassistant.discovery;

import android.text.TextUtils;

import com.evlerio.airkan.common.aidl.ParcelDeviceData;
import com.xiaomi.milink.udt.api.DiscoverManager;
import com.cyvolio.tvassistant.TvAssistantAplication;
import com.cyvolio.tvassistant.core.milink.MilinkAdapter2;

import java.util.Iterator;

class DiscoverListener implements DiscoverManager.OnDiscoverListener {
    final MdnsDiscovery discovery;

    DiscoverListener(MdnsDiscovery mdnsdiscovery) {
        discovery = mdnsdiscovery;
    }

    @Override
    public void onDeviceAdded(ParcelDeviceData parceldevicedata) {
        MdnsDiscovery.log((new StringBuilder()).append("On device added: ").append(parceldevicedata.mName).toString());
        MdnsDiscovery.log((new StringBuilder()).append("[[MiLinkDiscover]]--device--").append(parceldevicedata.mName).append(", type:").append(parceldevicedata.mType).append(", platform:").append(parceldevicedata.platformID).append(", ip:").append(parceldevicedata.ip).append(", extraText=").append(parceldevicedata.extraText).toString());

        // Marked as MiLink and not a player; for a known IP, onEvent uses isMiLinkDevice to
        // refresh only the stored name.
        TvdDevice device = new TvdDevice();
        device.ip = parceldevicedata.ip;
        device.model = "";
        device.deviceName = parceldevicedata.mName;
        device.isPlayer = false;
        device.isMiLinkDevice = true;
        // Devices without an IP are logged but not tracked, since both maps here are keyed by IP.
        if (!TextUtils.isEmpty(device.ip)) {
            discovery.foundDevices.put(device.ip, device);
            // One adapter per IP: an existing one is reused and asked to connect again rather than
            // duplicated.
            MilinkAdapter2 adpter2 = discovery.milinkDevices.get(device.ip);
            if (adpter2 == null) {
                adpter2 = new MilinkAdapter2(TvAssistantAplication.getInstance());
                discovery.milinkDevices.put(device.ip, adpter2);
            }
            adpter2.connectAddress(device.ip);
        }
    }

    @Override
    public void onDeviceRemoved(ParcelDeviceData parceldevicedata) {
        MdnsDiscovery.log((new StringBuilder()).append("On device removed: ").append(parceldevicedata.mName).toString());
        // The listeners lock is taken inside the devicesByIp lock. Listeners receive the removed
        // TvdDevice, which is null if the IP was not known.
        synchronized (discovery.devicesByIp) {
            String s = parceldevicedata.ip;
            if (s != null) {
                TvdDevice device = discovery.devicesByIp.get(s);
                discovery.devicesByIp.remove(s);
                synchronized (discovery.listeners) {
                    for (Iterator iterator = discovery.listeners.iterator(); iterator.hasNext(); ((MdnsDeviceListener) iterator.next()).onDeviceRemoved(device))
                        ;
                }
            }
        }
    }

    @Override
    public void onDiscoverManagerReady() {
        // Cleared again by stopDiscovery.
        discovery.ready.set(true);
        discovery.discoverManager.registSubscibedService("_rc._tcp.local.");
    }
}
