/*
 * Runs when the UPnP service binds: it stores the service, creates and publishes the local media
 * server if none exists yet, then rebuilds the device list. Existing registry devices are replayed
 * through the registry listener before that listener is registered. A search then starts, so later
 * devices arrive through deviceAdded.
 */
package com.cyvolio.testcling;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.widget.Toast;

import com.cyvolio.testcling.mediaserver.LocalMediaServer;

import org.teleal.cling.android.AndroidUpnpService;
import org.teleal.cling.model.meta.Device;

class MediaServiceConnection implements ServiceConnection {
    final DMCActivity activity;

    MediaServiceConnection(final DMCActivity activity) {
        this.activity = activity;
    }

    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        System.out.println("is connected!");
        // The binder is cast straight to AndroidUpnpService, which every later call here goes
        // through.
        activity.upnpSession.upnpService = (AndroidUpnpService) iBinder;
        if (activity.mediaServer == null) {
            try {
                activity.mediaServer = new LocalMediaServer(activity.getLocalAddress());
                activity.upnpSession.upnpService.getRegistry().addDevice(activity.mediaServer.getDevice());
                System.out.println("upnpService.getRegistry().addDevice(mediaServer.getDevice());");
                activity.mediaLibraryPopulator.populate(activity.getApplicationContext(), activity.mediaServer);
                System.out.println("prepareMediaServer()");
            } catch (Exception e) {
                // Any failure while creating, publishing or populating the server shows a toast
                // and returns, so no listener is registered and no search starts.
                Toast.makeText(activity, "\u521b\u5efa\u672c\u5730\u8bbe\u5907\u5931\u8d25", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // The list is cleared so the replay below starts from empty; AddDeviceTask also skips
        // devices already listed.
        activity.upnpSession.devices.clear();
        for (Device device : activity.upnpSession.upnpService.getRegistry().getDevices()) {
            activity.registryListener.deviceAdded(activity.upnpSession.upnpService.getRegistry(), device);
            System.out.println("for (Device device : upnpService.getRegistry().getDevices())");
        }
        activity.upnpSession.upnpService.getRegistry().addListener(activity.registryListener);
        activity.upnpSession.upnpService.getControlPoint().search();
    }

    public void onServiceDisconnected(ComponentName componentName) {
    }
}
