/*
 * Bridges the Android bind lifecycle to DiscoverManager by writing its discoverService and bound
 * fields directly. The order in each callback matters because DiscoverManager's methods check
 * discoverService before use.
 */
package com.xiaomi.milink.udt.api;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.xiaomi.milink.discover.aidl.DiscoverServiceStub;

class DiscoverServiceConnection implements ServiceConnection {

    final DiscoverManager manager;

    DiscoverServiceConnection(DiscoverManager manager) {
        this.manager = manager;
    }

    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
        /*
         * Get DiscoverService AIDL to call its function
         */
        manager.discoverService = DiscoverServiceStub.asInterface(service);
        // registerCallback and notifyReady run only after discoverService is assigned; each checks
        // it for null.
        manager.bound = true;
        manager.registerCallback();
        manager.notifyReady();
    }

    @Override
    public void onServiceDisconnected(ComponentName className) {
        // Runs before discoverService is cleared, since unregisterCallback skips its call when the
        // service is null.
        manager.unregisterCallback();
        manager.discoverService = null;
        manager.bound = false;
    }

}
