/*
 * Coordinates mDNS discovery and advertisement around a JmDnsThread. It keeps the desired state in
 * memory (published services, subscribed tags with their ListenManagers, per-client callbacks and
 * feature strings) and replays that state onto the thread whenever JmDNS is started or reset.
 * start2 loads the MiLink config, registers network, screen and name receivers, and starts a
 * looper thread. Start, reset and close are posted to that thread's handler and then run under
 * lock, triggered by network broadcasts and a periodic timer check. Client calls from Binder2
 * update the in-memory state first, then the thread if one exists.
 */
package com.xiaomi.milink.discover.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.util.Log;

import com.evlerio.airkan.common.ServiceInfo;
import com.evlerio.airkan.common.ServiceRegistry;
import com.evlerio.airkan.common.aidl.ParcelService;
import com.xiaomi.milink.discover.aidl.DiscoverCallback;
import com.xiaomi.milink.udt.util.UdtSettings;

import java.util.Collection;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class DiscoverManager2 {
  final static String TAG = DiscoverManager2.class.getName();

  /**
   * Maps a client's unique id to its DiscoverCallback; subscribe reads it when attaching that
   * client to a tag.
   */
  private Map callbacks = new Hashtable();

  /**
   * Maps a client's unique id to one length-prefixed feature string; all values are concatenated
   * into the feature TXT entry.
   */
  private Map features = new Hashtable();

  /**
   * Copy of the MiLink record last published, so the next refresh removes exactly that record even
   * after serviceInfo has changed.
   */
  private ServiceInfo localInfo = new ServiceInfo();

  /**
   * The MiLink record being built; its text is reset to txtRecord on every refresh, so feature
   * entries never accumulate.
   */
  ServiceInfo serviceInfo = new ServiceInfo();

  /**
   * Maps a subscribed tag, which is a service type, to the ListenManager holding its callbacks and
   * found services.
   */
  private Map listened = new Hashtable();

  /**
   * Services clients asked to publish; entries stay here while no thread exists and are
   * republished by refreshRegistService.
   */
  private ServiceRegistry registered = new ServiceRegistry();

  private JmDnsThread thread = null;

  /**
   * Fixed TXT prefix built by initConfig; it is empty until then.
   */
  private String txtRecord = "";

  private TimerTask checkTask = null;

  private Timer checkTimer = null;

  /**
   * Set by ServiceThreadRunnable on the worker thread; while it is still null, every post is
   * skipped with an error log.
   */
  Handler handler = null;

  /**
   * Zero-length array used only as the monitor that serializes start, reset and close.
   */
  private byte[] lock = new byte[0];

  private BroadcastReceiver ethReceiver = new EthReceiver(this);

  private BroadcastReceiver wifiReceiver = new WifiReceiver(this);

  private BroadcastReceiver screenReceiver = new ScreenOnReceiver(this);

  private BroadcastReceiver nameReceiver = new DeviceNameReceiver(this);

  final Context context;

  public DiscoverManager2(Context context) {
    this.context = context;
  }

  /**
   * Posts rather than runs, so the blocking start happens on the looper thread; callers include
   * the timer task and ServiceThreadRunnable.
   */
  final void startJmdns() {
    if (this.handler != null) {
      this.handler.post(new StartJmdnsRunnable(this));
    } else {
      Log.e(TAG, "Handler not ready, start JmDNS service failed!");
    }
  }

  final void resetJmdns() {
    if (this.handler != null) {
      this.handler.post(new ResetJmdnsRunnable(this));
    } else {
      Log.e(TAG, "Handler not ready, reset JmDNS service failed!");
    }
  }

  private void closeJmdns() {
    if (this.handler != null) {
      this.handler.post(new CloseJmdnsRunnable(this));
    } else {
      Log.e(TAG, "Handler not ready, close JmDNS service failed!");
    }
  }

  /**
   * With no thread, creates one and waits about 2 s for it to run, then replays the MiLink,
   * registered and subscribed state. With an existing thread, resets it in place and replays the
   * same state. On timeout the new thread stays assigned, so later calls take the reset branch.
   */
  final void startJmdnsSync() {
    synchronized (this.lock) {
      if (this.thread == null) {
        this.thread = new JmDnsThread(this.context, this);
        this.thread.start();
        if (!waitForJmdns()) {
          Log.e(TAG, "Timeout and JmDNS not initiated");
        } else {
          Log.i(TAG, "JmDNS service started");
          refreshMilinkService();
          refreshRegistService();
          refreshListenService();
        }
      } else {
        this.thread.resetService();
        refreshMilinkService();
        refreshRegistService();
        refreshListenService();
      }
    }
  }

  /**
   * Same steps as startJmdnsSync: a reset with no thread starts one, and a reset with a thread
   * keeps the object and calls resetService.
   */
  final void resetJmdnsSync() {
    synchronized (this.lock) {
      if (this.thread == null) {
        this.thread = new JmDnsThread(this.context, this);
        this.thread.start();
        if (!waitForJmdns()) {
          Log.e(TAG, "Timeout and JmDNS not initiated");
        } else {
          Log.i(TAG, "JmDNS service started");
          refreshMilinkService();
          refreshRegistService();
          refreshListenService();
        }
      } else {
        this.thread.resetService();
        refreshMilinkService();
        refreshRegistService();
        refreshListenService();
      }
    }
  }

  /**
   * Stops the thread and joins it before clearing the field, so a later start cannot overlap a
   * thread that is still ending; a failed join is logged and the field is still cleared.
   */
  final void closeJmdnsSync() {
    synchronized (this.lock) {
      if (this.thread != null) {
        this.thread.stopService();
        try {
          this.thread.join();
        } catch (Exception e) {
          Log.e(TAG, "Exception: " + e.toString());
        }
        this.thread = null;
        Log.d(TAG, "JmDNS service stopped");
      } else {
        Log.d(TAG, "JmDNS service already stopped");
      }
    }
  }

  /**
   * Polls every 100 ms until the thread runs. The failure check at i = 21 comes after 21 sleeps,
   * so timeout is reported after about 2.1 s. Returns true at once if the thread is already
   * running or the field is null.
   */
  private boolean waitForJmdns() {
    boolean success = true;
    for (int i = 1; this.thread != null && !this.thread.isRunning(); i++) {
      // wait 100 ms
      try {
        Thread.sleep(100);
      } catch (Exception e) {
        Log.e(TAG, "Exception: " + e.toString());
      }
      if (i > 20) {
        // timeout for 2s
        success = false;
        break;
      }
    }
    return success;
  }

  /**
   * Gives both MiLink records the device name, a fixed type, port 6093 and the loopback address.
   * Must run before any refresh, since refreshMilinkService reads serviceInfo.name and txtRecord.
   */
  private void initConfig() {
    this.serviceInfo.name = UdtSettings.getDeviceName(this.context);
    this.serviceInfo.type = "_milink._tcp.local.";
    this.serviceInfo.port = 6093;
    this.serviceInfo.addresses = new String[] { "127.0.0.1" };
    this.localInfo.name = UdtSettings.getDeviceName(this.context);
    this.localInfo.type = "_milink._tcp.local.";
    this.localInfo.port = 6093;
    this.localInfo.addresses = new String[] { "127.0.0.1" };
    String txt = "mac=" + UdtSettings.getMacAddress();
    // TXT record entries, each prefixed by its length as a char
    this.txtRecord = String.format("%c%s%c%s%c%s",
      new Object[] { Integer.valueOf(txt.length()), txt,
        Integer.valueOf("tcp=6093".length()),
        "tcp=6093", Integer.valueOf("udp=6094".length()), "udp=6094" });
  }

  /**
   * Withdraws the last published MiLink record first and republishes only when at least one
   * feature exists, so removing the last feature leaves MiLink unadvertised. Example: one stored
   * value of 6 chars makes f "feature=" plus that value, 14 chars, which is appended as char 14
   * followed by f. With several features, Hashtable iteration sets their order.
   */
  final void refreshMilinkService() {
    if (this.thread != null) {
      this.thread.removeService(this.localInfo);
      if (!this.features.isEmpty()) {
        // add fixed MAC and port info
        this.serviceInfo.text = this.txtRecord;
        String f = "feature=";
        for (String fea : (Collection<String>) this.features.values()) {
          f = f + fea;
        }
        this.serviceInfo.text += String.format("%c%s", new Object[] {
          Integer.valueOf(f.length()), f });
        this.localInfo = new ServiceInfo();
        this.localInfo.name = new String(this.serviceInfo.name);
        this.localInfo.type = new String(this.serviceInfo.type);
        this.localInfo.port = this.serviceInfo.port;
        localInfo.addresses = new String[] { "127.0.0.1" };
        this.localInfo.text = new String(this.serviceInfo.text);
        this.thread.registerService(this.serviceInfo);
      } else {
        Log.i(TAG, "No feature regist in MiLink service!");
      }
    } else {
      Log.e(TAG,
        "UDTJmDNSThread not available, refresh milink service failed!");
    }
  }

  /**
   * Republishes every client service kept in registered after JmDNS starts or resets.
   */
  private void refreshRegistService() {
    if (this.thread != null) {
      for (ServiceInfo info : (List<ServiceInfo>) this.registered.getAll()) {
        this.thread.registerService(info);
      }
    } else {
      Log.e(TAG,
        "UDTJmDNSThread not available, refresh regist service failed!");
    }
  }

  /**
   * Resubscribes each tag in listened on the thread after JmDNS starts or resets.
   */
  private void refreshListenService() {
    if (this.thread != null) {
      for (ListenManager listener : (Collection<ListenManager>)this.listened
        .values()) {
        this.thread.subscribeService(listener.getTag());
      }
    } else {
      Log.e(TAG,
        "UDTJmDNSThread not available, refresh listen service failed!");
    }
  }

  /**
   * Replaces any existing timer; the first check runs after 20 s, then every 60 s, on the Timer's
   * own thread.
   */
  final void scheduleNetworkCheck() {
    cancelNetworkCheck();
    this.checkTask = new CheckTimerTask(this);
    try {
      this.checkTimer = new Timer();
      this.checkTimer.schedule(this.checkTask, 20000L, 60000L);
    } catch (Exception e) {
      Log.e(TAG, "Exception: " + e.toString());
    }
  }

  /**
   * Runs on the timer thread and only posts work: a start when no thread exists, a reset when the
   * thread reports its local address invalid, and nothing when offline or healthy.
   */
  final void checkNetwork() {
    ConnectivityManager cm = (ConnectivityManager)this.context
      .getSystemService("connectivity");
    NetworkInfo info = cm.getActiveNetworkInfo();
    if ((info == null) || (!info.isConnected())) {
      Log.i(TAG, "No active network connect");
    } else if (this.thread == null) {
      Log.i(TAG, "UDTJmDNSThread not available, try to start");
      startJmdns();
    } else if (!this.thread.isLocalAddressValid()) {
      Log.i(TAG, "UDTJmDNSThread not available, try to reset");
      resetJmdns();
    } else {
      Log.i(TAG, "UDTJmDNSThread now available, no operation");
    }
  }

  /**
   * Cancels and drops both task and timer so scheduleNetworkCheck can start afresh; with no timer
   * it only logs.
   */
  private void cancelNetworkCheck() {
    if (this.checkTimer != null) {
      this.checkTask.cancel();
      this.checkTimer.cancel();
      this.checkTimer.purge();
      this.checkTimer = null;
      this.checkTask = null;
    } else {
      Log.i(TAG, "No JmDNSCheckTimer, no need close");
    }
  }

  private void registerReceivers() {
    if (this.context != null) {
      registerEthReceiver();
      registerWifiReceiver();
      registerScreenReceiver();
      registerNameReceiver();
      Log.d(TAG, "Regist BroadcastReceiver success");
    } else {
      Log.e(TAG, "Regist BroadcastReceiver faield!");
    }
  }

  /**
   * Must pair with registerReceivers, because unregisterReceiver throws IllegalArgumentException
   * for a receiver that was never registered.
   */
  private void unregisterReceivers() {
    if (this.context != null) {
      this.context.unregisterReceiver(this.ethReceiver);
      this.context.unregisterReceiver(this.wifiReceiver);
      this.context.unregisterReceiver(this.screenReceiver);
      this.context.unregisterReceiver(this.nameReceiver);
      Log.d(TAG, "Remove BroadcastReceiver success");
    } else {
      Log.e(TAG, "Remove BroadcastReceiver faield!");
    }
  }

  private void registerEthReceiver() {
    IntentFilter filter = new IntentFilter(
      "android.net.ethernet.ETH_STATE_CHANGED");
    this.context.registerReceiver(this.ethReceiver, filter);
    Log.d(TAG, "Register eth BCR success");
  }

  private void registerWifiReceiver() {
    IntentFilter filter = new IntentFilter(
      "android.net.wifi.STATE_CHANGE");
    this.context.registerReceiver(this.wifiReceiver, filter);
    Log.d(TAG, "Register wifi BCR success");
  }

  private void registerScreenReceiver() {
    IntentFilter filter = new IntentFilter(
      "android.intent.action.SCREEN_ON");
    this.context.registerReceiver(this.screenReceiver, filter);
    Log.d(TAG, "Register screen on BCR success");
  }

  private void registerNameReceiver() {
    IntentFilter filter = new IntentFilter();
    filter.addAction("com.evlerio.duokantv.DEVICE_NAME_CHANGED");
    // Integer.MAX_VALUE, the highest priority for ordered broadcasts of this action.
    filter.setPriority(2147483647);
    this.context.registerReceiver(this.nameReceiver, filter);
    Log.d(TAG, "Register device name changed BCR success");
  }

  /**
   * Clears the features entry for unique; callbacks is left as it is, and MiLink is not
   * re-advertised until the next refresh. Always returns 0.
   */
  public int removeCallback(int unique) {
    this.features.remove(Integer.valueOf(unique));
    Log.i(TAG, "Remove call back in UDTDiscoverCallbackManager success");
    return 0;
  }

  /**
   * Returns 0 only if the service is new and the thread exists. Returns -1 if a matching entry is
   * already registered, or if no thread exists; in that case the entry is still kept and published
   * later by refreshRegistService.
   */
  public int registService(int unique, ParcelService service) {
    int result = -1;
    ServiceInfo info = new ServiceInfo(service);
    if (this.registered.find(info) != null) {
      Log.i(TAG, "Service already register, regist failed!");
    } else {
      this.registered.add(info);
      if (this.thread != null) {
        this.thread.registerService(info);
        result = 0;
      } else {
        Log.e(TAG, "UDTJmDNSThread not ready, regist failed!");
      }
    }
    return result;
  }

  /**
   * Overwrites any callback already stored for unique; always returns 0.
   */
  public int registCallback(int unique, DiscoverCallback callback) {
    this.callbacks.put(Integer.valueOf(unique), callback);
    Log.i(TAG, "Regist call back in UDTDiscoverCallbackManager success");

    return 0;
  }

  /**
   * Creates a ListenManager for a new tag and subscribes it on the thread, or adds the client to
   * the existing one. The callback comes from callbacks, so registCallback for unique must come
   * first or null is passed. Always returns 0, even with no thread; the tag is then subscribed
   * later by refreshListenService.
   */
  public int subscribe(int unique, String tag) {
    ListenManager listener = (ListenManager)this.listened.get(tag);
    if (listener == null) {
      Log.i(TAG, tag + " not listened, Try to regist!");
      listener = new ListenManager(tag);
      listener.registerCallback(unique, (DiscoverCallback)this.callbacks
        .get(Integer.valueOf(unique)));
      this.listened.put(tag, listener);
      if (this.thread != null) {
        this.thread.subscribeService(tag);
      } else {
        Log.e(TAG, "JmDNS thread not ready!");
      }
      Log.i(TAG, "Regist subscibed service success");
    } else {
      Log.i(TAG, tag + " now listened, no need regist");
      listener.registerCallback(unique, (DiscoverCallback)this.callbacks
        .get(Integer.valueOf(unique)));
    }
    return 0;
  }

  /**
   * Fills devices from the tag's ListenManager; returns -1 if the tag is not subscribed.
   */
  public int query(String tag, List devices) {
    int result = 0;
    ListenManager listener = (ListenManager)this.listened.get(tag);
    if (listener != null) {
      listener.collectDevices(devices);
    } else {
      Log.e(TAG, tag + " not listened, query failed!");
      result = -1;
    }
    return result;
  }

  /**
   * Order matters: config first so the first refresh has a name and TXT prefix, then the
   * receivers, then the looper thread that posts the first JmDNS start.
   */
  public void start2() {
    initConfig();
    registerReceivers();
    new Thread(new ServiceThreadRunnable(this)).start();
  }

  /**
   * Adds a found service to the ListenManager for its type; a type with no listener is dropped
   * from listened and unsubscribed on the thread.
   */
  public void updateListen(ServiceInfo info) {
    ListenManager listener = (ListenManager)this.listened.get(info.type);
    if (listener != null) {
      listener.addService(info);
    } else {
      Log.e(TAG, info.type + " not in listen list, try to remove!");
      this.listened.remove(info.type);
      if (this.thread != null) {
        this.thread.unsubscribeService(info.type);
      } else {
        Log.e(TAG,
          "UDTJmDNSThread not available, no need post regist subscibed service");
      }
    }
  }

  /**
   * Mirror of registService: returns -1 if the service is not registered, or if no thread exists,
   * though in that case the entry is still dropped from registered.
   */
  public int unregisterService(int unique, ParcelService service) {
    int result = -1;
    ServiceInfo info = new ServiceInfo(service);
    if (this.registered.find(info) == null) {
      Log.i(TAG, "Service already removed, remove failed!");
    } else {
      this.registered.remove(info);
      if (this.thread != null) {
        this.thread.removeService(info);
        result = 0;
      } else {
        Log.e(TAG, "UDTJmDNSThread not ready, remove failed!");
      }
    }
    return result;
  }

  /**
   * Detaches the client from the tag and unsubscribes the tag only once its last callback is gone;
   * always returns 0.
   */
  public int unsubscribe(int unique, String tag) {
    ListenManager listener = (ListenManager)this.listened.get(tag);
    if (listener != null) {
      Log.i(TAG, tag + " is listening, Try to remove!");
      listener.unregisterCallback(unique);
      if (listener.hasNoCallbacks()) {
        this.listened.remove(tag);
        if (this.thread != null)
          this.thread.unsubscribeService(tag);
        else {
          Log.e(TAG, "JmDNS thread not ready!");
        }
      }
      Log.i(TAG, "Remove subscibed service success");
    } else {
      Log.i(TAG, tag + " not listened, No need remove");
    }
    return 0;
  }

  /**
   * Receivers and the timer stop first, so no new start or reset gets posted. The close is posted
   * before the looper quit, so it runs before the looper ends.
   */
  public void stop() {
    unregisterReceivers();
    cancelNetworkCheck();
    closeJmdns();
    if (this.handler != null) {
      this.handler.post(new QuitLooperRunnable(this));
    } else {
      Log.e(TAG, "Handler not ready, quit looper failed!");
    }
  }

  /**
   * Counterpart of updateListen that removes the service from its type's listener instead of
   * adding it.
   */
  public void updateListenRemove(ServiceInfo info) {
    ListenManager listener = (ListenManager)this.listened.get(info.type);
    if (listener != null) {
      listener.removeService(info);
    } else {
      Log.e(TAG, info.type + " not in listen list, try to remove!");
      this.listened.remove(info.type);
      if (this.thread != null) {
        this.thread.unsubscribeService(info.type);
      } else {
        Log.e(TAG,
          "UDTJmDNSThread not available, no need post remove subscibed service");
      }
    }
  }

  /**
   * Stores unique=feature as one length-prefixed string and re-advertises; returns -1 if the same
   * string is already stored. Example: unique 5 and "abc" give "5=abc", 5 chars, stored as char 5
   * followed by "5=abc". A different feature replaces the previous one for that unique.
   */
  public int addFeature(int unique, String feature) {
    int result = 0;
    String oldValue = (String)this.features.get(Integer.valueOf(unique));
    String feat = "" + unique + "=" + feature;
    String newValue = String.format("%c%s",
      new Object[] { Integer.valueOf(feat.length()), feat });
    if (!newValue.equals(oldValue)) {
      this.features.put(Integer.valueOf(unique), newValue);
      refreshMilinkService();
    } else {
      Log.i(TAG, "Feature already registed");
      result = -1;
    }
    return result;
  }

  /**
   * Removes the entry and re-advertises only when the given feature matches the stored one
   * exactly; otherwise returns -1 and nothing changes.
   */
  public int removeFeature(int unique, String feature) {
    int result = 0;
    String oldValue = (String)this.features.get(Integer.valueOf(unique));
    String feat = "" + unique + "=" + feature;
    String newValue = String.format("%c%s", new Object[] {
      Integer.valueOf(feat.length()), feat });
    if (newValue.equals(oldValue)) {
      this.features.remove(Integer.valueOf(unique));
      refreshMilinkService();
    } else {
      Log.i(TAG, "Feature already removed!");
      result = -1;
    }
    return result;
  }
}
