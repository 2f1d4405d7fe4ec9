/*
 * Android service that owns one DiscoverManager2 for its lifetime: the manager is created and
 * started in onCreate, stopped in onDestroy, and shared by every binder handed to clients.
 */
package com.xiaomi.milink.discover.core;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public class UDTDiscoverService extends Service {
  DiscoverManager2 discoverManager = null;

  @Override
  public IBinder onBind(Intent intent) {
    Log.i("UDTDiscoverService", " ==  ==  ==  ==  ==  == > onBind");
    // A fresh Binder2 per bind; every one delegates to the same discoverManager.
    return new Binder2(this);
  }

  @Override
  public void onCreate() {
    Log.i("UDTDiscoverService", " ==  ==  ==  ==  ==  == > onCreate");
    this.discoverManager = new DiscoverManager2(this);
    this.discoverManager.start2();
    super.onCreate();
    Log.i("UDTDiscoverService", " ==  ==  ==  ==  ==  == > onCreate done");
  }

  @Override
  public void onDestroy() {
    Log.i("UDTDiscoverService", " ==  ==  ==  ==  ==  == > onDestroy");
    this.discoverManager.stop();
    super.onDestroy();
    Log.i("UDTDiscoverService", " ==  ==  ==  ==  ==  == > onDestroy done");
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    Log.i("UDTDiscoverService", " ==  ==  ==  ==  ==  == > onStartCommand");
    super.onStartCommand(intent, flags, startId);
    Log.i("UDTDiscoverService", " ==  ==  ==  ==  ==  == > onStartCommand done");
    // START_STICKY asks the system to recreate the service after it is killed, which runs onCreate
    // again and restarts discovery.
    return START_STICKY;
  }

  @Override
  public boolean onUnbind(Intent intent) {
    Log.i("UDTDiscoverService", " ==  ==  ==  ==  ==  == > onUnbind");
    // Returning false means onRebind is not called for later binds.
    return false;
  }
}
