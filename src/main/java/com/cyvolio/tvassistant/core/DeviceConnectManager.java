/*
 * Finds TV boxes on the local network and runs a multi-step connection to one of them, then relays
 * app install, uninstall and launch commands to the connected box. Scan results come from two
 * AdbConnector instances (scan type 0 uses adbClient, any other uses xlinkClient), the
 * DeviceManager scanner and mDNS discovery, and are merged by IP into the shared devices list that
 * listeners receive. Each connect attempt is numbered by connectId and runs adb connect, dumpsys
 * of the daemon package, an optional download and install, launch, client socket and an HTTP ping.
 * Asynchronous results carry that number as their tag and are ignored once a newer attempt or a
 * state change makes it stale. Work goes to a worker HandlerThread and a result Handler as
 * messages, and shared state is guarded by scanLock, lock, the devices list and LOCK.
 */
package com.cyvolio.tvassistant.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.plugin.common.utils.CustomThreadPool;
import com.plugin.common.utils.LogUtil;
import com.plugin.common.utils.Md5Util;
import com.plugin.common.utils.PhoneInfo;
import com.cyvolio.downloadprovider.androidutil.NetworkUtil;
import com.cyvolio.tvassistant.R;
import com.cyvolio.tvassistant.TvAssistantAplication;
import com.cyvolio.tvassistant.common.RequestDispatcher;
import com.cyvolio.tvassistant.common.utils.BroadcastHelper;
import com.cyvolio.tvassistant.common.utils.DeviceChangeListener2;
import com.cyvolio.tvassistant.common.utils.FeedbackManager;
import com.cyvolio.tvassistant.common.utils.ListenerRegistry;
import com.cyvolio.tvassistant.common.utils.NetworkStateChecker;
import com.cyvolio.tvassistant.common.utils.TimingLogger;
import com.cyvolio.tvassistant.common.utils.ToastUtil;
import com.cyvolio.tvassistant.core.adb.AdbConnector;
import com.cyvolio.tvassistant.core.adb.AdbListener;
import com.cyvolio.tvassistant.core.event.CommandEvent;
import com.cyvolio.tvassistant.core.event.DeviceConnectEvent;
import com.cyvolio.tvassistant.core.event.GetDeviceNameEvent;
import com.cyvolio.tvassistant.core.event.GetInstalledAppsEvent;
import com.cyvolio.tvassistant.core.event.InstallEvent;
import com.cyvolio.tvassistant.core.event.StartAppEvent;
import com.cyvolio.tvassistant.core.event.UninstallEvent;
import com.cyvolio.tvassistant.core.httpdprotocol.PingRequest;
import com.cyvolio.tvassistant.core.install.VideoDeviceManager;
import com.cyvolio.tvassistant.core.milink.MilinkAdapter;
import com.cyvolio.tvassistant.core.milink.response.PackageInfo;
import com.cyvolio.tvassistant.core.scan.DeviceListener;
import com.cyvolio.tvassistant.core.scan.DeviceManager;
import com.cyvolio.tvassistant.discovery.MdnsDeviceListener;
import com.cyvolio.tvassistant.discovery.MdnsDiscovery;
import com.cyvolio.tvassistant.discovery.TvdDevice;
import com.cyvolio.tvassistant.dmc.renderer.DeviceNameStore;
import com.cyvolio.tvassistant.dmc.renderer.RendererListener;
import com.cyvolio.tvassistant.dmc.renderer.RendererManager;
import com.cyvolio.tvassistant.event.OnAutoReconnectEvent;
import com.cyvolio.tvassistant.protocol.GetAppListResponse;
import com.cyvolio.tvassistant.setting.SettingsManager;
import com.cyvolio.tvassistant.socket.ClientSocketService;
import com.cyvolio.tvassistant.socket.io.messages.MessageType;
import com.cyvolio.tvassistant.socket.io.messages.data.BodyDownloadFinish;
import com.cyvolio.tvassistant.socket.io.messages.data.BodyDownloadStatus;
import com.cyvolio.tvassistant.socket.io.messages.data.DataDownloadFinish;
import com.cyvolio.tvassistant.socket.io.messages.data.DataDownloadRespone;
import com.cyvolio.tvassistant.socket.io.messages.data.DataDownloadStart;
import com.cyvolio.tvassistant.stat.StatEvents;
import com.cyvolio.tvassistant.tvdmanager.DownloadLogListener;
import com.cyvolio.tvassistant.tvdmanager.TVDUpgradeManager;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class DeviceConnectManager
  implements AdbListener, DeviceListener
{
  /**
   * Created lazily by getInstance with double-checked locking; volatile, so a thread that sees it
   * non-null also sees the fully built object.
   */
  private static volatile DeviceConnectManager instance;
  /**
   * Monitor used only for pendingCallback; the zero-length array is just a lock object, and as a
   * static it is shared by all instances.
   */
  private static final byte[] LOCK = new byte[0];
  /**
   * Source of requestId values for UI commands; nextRequestId increments it before returning, so
   * the first id handed out is 1.
   */
  private int idCounter;
  /**
   * Set by handleState when asked to reconnect with state 2. While set, connectTo skips its
   * teardown checks and the start message, and stale am start results schedule
   * DeviceReconnectTask. Cleared by OnAutoReconnectEvent.
   */
  private boolean autoReconnecting;
  /**
   * When false, onConnectSuccess still marks the target connected but sends no success message or
   * broadcast. An OnAutoReconnectEvent during auto reconnect turns it off, and the next one
   * outside auto reconnect turns it back on.
   */
  private boolean notifyOnConnect = true;
  /**
   * True between startScan and refreshDevices. Scan callbacks and saveDevices check it, and it is
   * changed only under scanLock.
   */
  private volatile boolean scanning;
  /**
   * Progress trail of the current attempt. connectTo resets it to empty and each step appends
   * markers such as +adb:pass or +dumpsys:fail; uploadLog sends it when an attempt fails.
   */
  String trace;
  private RendererListener discoveryListener;
  /**
   * Reported with connectState by queryConnectState; refreshDevices sets it to the connected list
   * entry, or to null.
   */
  Device lastConnected;
  /**
   * Device of the current or last attempt. connectTo points it at the matching entry of devices,
   * so state changes made on it show up in the scan list.
   */
  Device targetDevice;
  private final String tvdPackage = "com.cyvolio.tvassistantdaemon";
  /**
   * Set true when the adb/xlink connection to the target's IP reports OKAY, and false at the start
   * of a new attempt or on a FAIL for that IP; read by isAdbConnected.
   */
  private AtomicBoolean adbConnected = new AtomicBoolean(false);
  /**
   * Socket retry budget: onSocketFailed retries while socketRetry is at most maxRetry, each retry
   * after retryDelay ms. Starting from 0 the counter posts a retry at 0, 1, 2 and 3, so the fifth
   * failure in a row gives up; a connected socket resets it to 0.
   */
  private int socketRetry = 0;
  private final int maxRetry = 3;
  private int retryDelay = 1000;
  /**
   * Scan list handed to ScanListeners and DeviceSearchCallback as the live object, not a copy;
   * entries are matched by IP or by Device.equals.
   */
  private ArrayList<Device> devices = new ArrayList<Device>();
  /**
   * IPs first seen by onDeviceFound during the current scan; startScan clears it.
   */
  private ArrayList<String> pendingIps = new ArrayList<String>();
  int connectState = -1;
  /**
   * Number of the current connect attempt. connectTo increments it under lock, and it is passed as
   * the string tag of adb commands, in the worker connect message and to the socket and ping
   * steps, so late results can be compared against it.
   */
  int connectId = 0;
  /**
   * Path of the per-network device file, filesDir/<SSID>.tvassistant. saveDevices sets it on every
   * save, and loadDevices sets it only while it is still null.
   */
  private String configPath = null;
  private ArrayList<ScanListener> scanListeners = new ArrayList<ScanListener>();
  private List<TitleChangeListener> deviceListeners = new ArrayList<TitleChangeListener>();
  List<ConnectionListener> eventListeners = new ArrayList<ConnectionListener>();
  ArrayList<DeviceEventListener> statusListeners = new ArrayList<DeviceEventListener>();
  /**
   * Guards targetDevice state changes, connectId, trace and the socket retry counter; connectTo,
   * onConnectSuccess and refreshDevices also nest it with the devices monitor.
   */
  public Object lock = new Object();
  TimingLogger timer = new TimingLogger();
  private Handler handler = null;
  /**
   * Runnable stored by disconnectDevice. It runs once, in place of handleState(5), when a
   * DeviceConnectEvent for the target reports failure. Guarded by LOCK and cleared at the start of
   * connectTo and startScan.
   */
  private volatile Runnable pendingCallback = null;
  /**
   * Held while reading or changing scanning, so a scan cannot start or stop while results are
   * being merged; it is taken outside devices and lock wherever it nests with them.
   */
  public Object scanLock = new Object();
  private MdnsDeviceListener mdnsCallback = new ConnectionStateListener(this);
  /**
   * UI commands waiting for a result. They are matched by requestId from the callFromUi tag or,
   * for milink installs and uninstalls, by package name in the event handlers.
   */
  private ArrayList<BaseCmd> pendingRequests = new ArrayList<BaseCmd>();
  private BroadcastReceiver networkReceiver = new ConnectStatusReceiver(this);
  private DeviceChangeListener2 networkListener = new NetworkStateReceiver(this);
  Context appContext;
  /**
   * Scan type 0 routes through adbClient and every other type through xlinkClient; both report
   * back to this object as its AdbListener.
   */
  AdbConnector adbClient;
  AdbConnector xlinkClient;
  MilinkController milinkAdapter;
  DeviceManager tvdScanner;
  private HandlerThread workerThread;
  /**
   * workHandler runs on the OnConnect HandlerThread and takes the R.id.msg_adbclient_* messages.
   * handler takes the numeric what 0, 1 and 2 messages sent at attempt start, at success or
   * failure, and on disconnect or install failure.
   */
  Handler workHandler;

  /**
   * Wires every source before any scan can run. EventBus delivers the onEvent methods, both
   * AdbConnectors and the DeviceManager scanner start with this as their listener, and the worker
   * thread exists before anything is posted to workHandler. The local receiver listens for socket
   * status and socket response data, which includes the download broadcasts this class sends
   * itself from the InstallEvent handler. release undoes these registrations.
   */
  private DeviceConnectManager(Context paramContext)
  {
    EventBus.getDefault().register(this);
    this.appContext = paramContext.getApplicationContext();
    this.adbClient = new AdbConnector(paramContext.getApplicationContext(), 0);
    this.adbClient.start();
    this.adbClient.setListener(this);
    this.xlinkClient = new AdbConnector(paramContext.getApplicationContext(), 1);
    this.xlinkClient.start();
    this.xlinkClient.setListener(this);
    this.milinkAdapter = new MilinkAdapter(this.appContext);
    this.tvdScanner = DeviceManager.getInstance();
    this.tvdScanner.start();
    this.tvdScanner.addListener(this);
    this.handler = new ResultHandler(this);
    if (this.workerThread == null)
    {
      this.workerThread = new HandlerThread("OnConnect");
      this.workerThread.start();
      this.workHandler = new WorkHandler(this.workerThread.getLooper(), this);
    }
    IntentFilter localIntentFilter = new IntentFilter();
    localIntentFilter.addAction("com.cyvolio.socket.status");
    localIntentFilter.addAction("com.cyvolio.socket.responsedata");
    LocalBroadcastManager.getInstance(paramContext).registerReceiver(this.networkReceiver, localIntentFilter);
    ListenerRegistry.getInstance().addListener(this.networkListener);
    initDmcListener();
    MdnsDiscovery.getInstance().startAsync();
    MdnsDiscovery.getInstance().addListener(this.mdnsCallback);
  }

  /**
   * Second install attempt, run through su after the plain pm install failed. It is tagged with
   * connectId, and a failure of this su variant ends the attempt in handleInstallResult. It needs
   * a non-null targetDevice.
   */
  private void reinstallTvdOnBox()
  {
    LogUtil.log("CoreService", "再次在盒子上安装tvd");
    this.timer.logLapTime("update tvd time ");
    LogUtil.log("OnConnect", "installTvdAsSuperUser ok >>>>>>>>>>>> scanType======" + connectTypeName(this.targetDevice.scanType));
    if (this.targetDevice.scanType == 0)
    {
      this.adbClient.execute(this.targetDevice.ip, "su -c pm install -r /data/local/tmp/tv_assistantDaemon.apk", "" + this.connectId);
    }
    else
    {
      this.xlinkClient.execute(this.targetDevice.ip, "su -c pm install -r /data/local/tmp/tv_assistantDaemon.apk", "" + this.connectId);
    }
  }

  /**
   * Empties the scan list and the VideoDeviceManager entries, re-enables DLNA, and tears down the
   * current connection through handleState(3), after first dropping any queued wifi-disconnect
   * message.
   */
  final void disconnectAll()
  {
    this.workHandler.removeMessages(R.id.msg_adbclient_wifi_state_disconnect);
    synchronized (this.lock)
    {
      this.devices.clear();
      VideoDeviceManager.getInstance().clearAll();
      RendererManager.setDlnaEnabled(true);
      handleState(3);
    }
  }

  /**
   * Restarts DLNA rendering and mDNS discovery under lock, after first dropping any queued
   * wifi-connect message.
   */
  final void reconnectDmc()
  {
    this.workHandler.removeMessages(R.id.msg_adbclient_wifi_state_connect);
    synchronized (this.lock)
    {
      RendererManager.startDlna(TvAssistantAplication.getInstance().getApplicationContext());
      MdnsDiscovery.getInstance().restartAsync();
    }
  }

  /**
   * Builds the singleton from the application instance on first use; the second null check inside
   * the class monitor stops two racing threads from each creating one.
   */
  public static DeviceConnectManager getInstance()
  {
    if (instance == null)
    {
      synchronized (DeviceConnectManager.class)
      {
        if (instance == null)
        {
          instance = new DeviceConnectManager(TvAssistantAplication.getInstance());
        }
      }
    }
    return instance;
  }

  /**
   * Log label only: 0 gives ADB and any other scan type gives XLINK, the same split used to choose
   * adbClient or xlinkClient.
   */
  private String connectTypeName(int paramInt)
  {
    return paramInt == 0 ? "ADB" : "XLINK";
  }

  /**
   * connectId is the attempt the socket task belongs to. A delay of 0 connects at once.
   */
  private void postRetry(int connectId, int delayMillis)
  {
    // The task is queued on the worker thread, so even with delay 0 it runs after the messages
    // already waiting there.
    this.workHandler.postDelayed(new ConnectRetryTask(this, connectId), delayMillis);
  }

  /**
   * Opens the client socket to the box's socket port for attempt paramInt, under lock and only
   * while that attempt is still current and CONNECTING. The same number is what onSocketConnected,
   * onSocketFailed and cancelConnect compare against.
   */
  final void startClientSocket(int paramInt, Device paramDevice)
  {
    synchronized (this.lock)
    {
      if (!isConnectIdStale(paramInt))
      {
        int i = PortConfig.getSocketPort();
        ClientSocketHelper.startClient(this.appContext, paramDevice.ip, "" + i, paramInt, paramDevice.getDeviceName());
      }
    }
  }

  // First connect step: go through adb/xlink unless the tvs server already runs on the device.
  final void connectStepOne(int paramInt, Device paramDevice, boolean paramBoolean)
  {
    // paramBoolean forces the tvs path even when the device has not reported a running server. The
    // adb path uses connectId as its tag, so onScanResult can go on to dumpsys. The tvs path skips
    // that, schedules ConnectRetryTask at once, and only when install or controller support is
    // missing does it open a side connection tagged hasTvd, which onScanResult records in
    // adbConnected without moving the flow forward.
    if ((!paramDevice.isTvdServerStarted()) && (!paramBoolean))
    {
      logInfo("[[ClientConnect]]-->connect via adb");
      LogUtil.log("OnConnect", "connectStepOne by adb/xlink ok>>>>>>>>>>>> scanType======" + connectTypeName(this.targetDevice.scanType));
      if (paramDevice.scanType == 0)
      {
        this.adbClient.connect(paramDevice.ip, "" + paramInt);
      }
      else
      {
        this.xlinkClient.connect(paramDevice.ip, "" + paramInt);
      }
    }
    else
    {
      logInfo("[[ClientConnect]]-->connect tvs device");
      postRetry(paramInt, 0);
      if ((!paramDevice.isInstallSupported()) || (!paramDevice.isControllerSupported()))
      {
        logInfo("[[ClientConnect]]-->the tvs doest not support install & controller");
        LogUtil.log("OnConnect", "connectStepOne by tvs ok>>>>>>>>>>>> scanType======" + connectTypeName(this.targetDevice.scanType));
        if (paramDevice.scanType == 0)
        {
          this.adbClient.connect(paramDevice.ip, "hasTvd");
        }
        else
        {
          this.xlinkClient.connect(paramDevice.ip, "hasTvd");
        }
      }
    }
  }

  /**
   * Fills in the title of the first scan entry with this IP, but only while that title is empty,
   * so a title once set is kept. VideoDeviceManager is updated first whether or not any entry
   * matches. After the list is saved, listeners get a copy; if saving throws, the title stays set
   * in memory but no listener is told.
   */
  private void updateDeviceTitle(String ip, String title)
  {
    VideoDeviceManager.getInstance().updateDeviceTitle(ip, title);
    synchronized (this.scanLock)
    {
      synchronized (this.devices)
      {
        for (Device localDevice1 : this.devices)
        {
          if (!localDevice1.ip.equals(ip))
          {
            continue;
          }
          if ((localDevice1.title != null) && (!localDevice1.title.equals("")))
          {
            return;
          }
          localDevice1.title = title;
          logInfo("--->>>--->>> one device get ---> " + title);
          Device localDevice2 = new Device();
          localDevice2.copy(localDevice1);
          try
          {
            saveDevices(this.devices);
          }
          catch (IOException localIOException)
          {
            localIOException.printStackTrace();
            return;
          }
          synchronized (this.deviceListeners)
          {
            for (TitleChangeListener localDeviceUpdateListener : this.deviceListeners)
            {
              localDeviceUpdateListener.onTitleChanged(localDevice2, localDevice2.title);
            }
          }
          break;
        }
      }
    }
  }

  private void saveDevices(ArrayList<Device> paramArrayList)
    throws IOException
  {
    // Writes the whole list as one serialized ArrayList to a file named after the current Wi-Fi
    // SSID, so each network keeps its own list. Nothing is written for a null or empty list,
    // during a scan, or without an SSID. Example: an SSID reported with surrounding quotes as
    // "Home" becomes Home, giving filesDir/Home.tvassistant. The stream opens with append false,
    // so the file is overwritten.
    if ((paramArrayList != null) && (!paramArrayList.isEmpty()) && (!this.scanning))
    {
      String str1 = NetworkUtil.getWifiSsid(this.appContext);
      if (!TextUtils.isEmpty(str1))
      {
        String str2 = (str1.startsWith("\"")) && (str1.endsWith("\"")) ? str1.substring(1, str1.length() - 1) : str1;
        this.configPath = this.appContext.getFilesDir().getAbsolutePath() + "/" + str2 + ".tvassistant";
        File localFile = new File(this.configPath);
        if (!localFile.exists())
        {
          localFile.createNewFile();
        }
        FileOutputStream localFileOutputStream = new FileOutputStream(localFile, false);
        ObjectOutputStream localObjectOutputStream = null;
        try
        {
          localObjectOutputStream = new ObjectOutputStream(localFileOutputStream);
          localObjectOutputStream.writeObject(paramArrayList);
          localFileOutputStream.flush();
          localObjectOutputStream.flush();
        }
        finally
        {
          localFileOutputStream.close();
          if (localObjectOutputStream != null)
          {
            localObjectOutputStream.close();
          }
        }
      }
    }
  }

  /**
   * Chooses the step after dumpsys. An installed daemon is launched only if its version code is at
   * least both the bundled and the latest known version. For example tv 7, bundled 7, latest 8
   * goes to download. A missing daemon records version 0 and downloads.
   */
  private void checkTvdVersion(boolean installed, int tvVersionCode)
  {
    if (installed)
    {
      TVDUpgradeManager.getInstance().setTvVersionCode(tvVersionCode);
      TVDUpgradeManager.getInstance();
      int bundledVersionCode = TVDUpgradeManager.getBundledVersionCode();
      int latestVersionCode = TVDUpgradeManager.getInstance().getLatestVersionCode();
      if ((tvVersionCode >= bundledVersionCode) && (tvVersionCode >= latestVersionCode))
      {
        logInfo("launchTvd()");
        launchTvdApp();
      }
      else
      {
        logInfo("电视上的TVD不是最新，需要更新");
        startTvdDownload("");
      }
    }
    else
    {
      TVDUpgradeManager.getInstance().setTvVersionCode(0);
      startTvdDownload("");
    }
  }

  /**
   * An attempt number is stale when connectId has moved past it, when there is no target, or when
   * the target has left CONNECTING, for example after success or failure. The callers in this
   * class hold lock, so the three reads belong to one state.
   */
  public static boolean isConnectStale(int connectId, int currentId, Device target)
  {
    return (currentId != connectId) || (target == null) || (target.state != Device.ConnectState.CONNECTING);
  }

  /**
   * Asks the box for package details of the daemon over the client that matches scanType. The
   * output returns to onOutput with the connectId tag, where handleDumpsysResult parses it.
   */
  private void execDumpsys(int scanType)
  {
    logInfo("dumpsys pacakge");
    LogUtil.log("OnConnect", "execDumpsysCmd ok >>>>>>>>>>>> scanType======" + connectTypeName(scanType));
    this.timer.logLapTime("connect Tv time");
    if (scanType == 0)
    {
      this.adbClient.execute(this.targetDevice.ip, "dumpsys package " + this.tvdPackage, "" + this.connectId);
    }
    else
    {
      this.xlinkClient.execute(this.targetDevice.ip, "dumpsys package " + this.tvdPackage, "" + this.connectId);
    }
  }

  /**
   * Step after the socket is up: pings the box's primary port. PingResultCallback holds the device
   * and attempt number so it can judge the reply.
   */
  private void sendHttpRequest(int paramInt, Device paramDevice)
  {
    synchronized (this.lock)
    {
      if (!isConnectIdStale(paramInt))
      {
        PingRequest localPingRequest = new PingRequest();
        localPingRequest.host = paramDevice.ip;
        localPingRequest.port = PortConfig.getPrimaryPort();
        localPingRequest.callback = new PingResultCallback(this, paramDevice, paramInt);
        RequestDispatcher.getInstance().send(localPingRequest);
      }
    }
  }

  static final void logInfo(String paramString)
  {
    LogUtil.log("CoreService", paramString);
  }

  /**
   * An IP reported during a scan becomes a new INIT entry with its scan type, or, if already known
   * but still lacking a friendlyName, has its name queried again. mDNS data is then merged in, a
   * connected target's state is applied to the list so other entries show INIT, and every
   * ScanListener gets the live list. Results after the scan stopped, or with a null IP, are
   * ignored.
   */
  final void onDeviceFound(String paramString, int paramInt)
  {
    synchronized (this.scanLock)
    {
      if ((this.scanning) && (paramString != null))
      {
        synchronized (this.devices)
        {
          boolean bool = false;
          for (Device localDevice1 : this.devices)
          {
            if (!localDevice1.ip.equals(paramString))
            {
              continue;
            }
            bool = true;
            if (TextUtils.isEmpty(localDevice1.friendlyName))
            {
              queryDeviceName(localDevice1);
            }
            break;
          }
          if (!bool)
          {
            synchronized (this.pendingIps)
            {
              this.pendingIps.add(paramString);
            }
            Device localDevice2 = new Device();
            localDevice2.ip = paramString;
            localDevice2.state = Device.ConnectState.INIT;
            localDevice2.scanType = paramInt;
            this.devices.add(localDevice2);
            queryDeviceName(localDevice2);
          }
        }
        mergeMdnsDevices();
        synchronized (this.lock)
        {
          if ((this.targetDevice != null) && (this.targetDevice.state == Device.ConnectState.CONNECTED))
          {
            updateDeviceStates(this.targetDevice);
          }
        }
        synchronized (this.scanListeners)
        {
          for (ScanListener localScanListener : this.scanListeners)
          {
            localScanListener.onDevicesChanged(this.devices);
          }
        }
      }
    }
  }

  /**
   * Publishes a DLNA entry built from the IP and the player name. Its title comes from the scan
   * entry with the same IP, or stays empty when none matches.
   */
  final void onVideoPlayerName(String paramString1, String paramString2)
  {
    Device localDevice1 = new Device();
    localDevice1.ip = paramString1;
    localDevice1.videoPlayerName = paramString2;
    localDevice1.title = "";
    synchronized (this.devices)
    {
      for (Device localDevice2 : this.devices)
      {
        if ((localDevice2.ip != null) && (localDevice2.ip.equals(paramString1)))
        {
          localDevice1.title = localDevice2.title;
          break;
        }
      }
    }
    VideoDeviceManager.getInstance().addDlnaDevice(localDevice1);
  }

  /**
   * Merges the DeviceManager result by IP. Unknown IPs are added as new Device objects filled by
   * copy, and known entries are overwritten through copy. After that it runs the same mDNS merge,
   * state and notify steps as onDeviceFound, and does nothing when not scanning or given null.
   */
  final void mergeDevices(List<Device> paramList)
  {
    synchronized (this.scanLock)
    {
      if ((this.scanning) && (paramList != null))
      {
        synchronized (this.devices)
        {
          for (Device localDevice1 : paramList)
          {
            Device localDevice2 = null;
            for (Device localDevice3 : this.devices)
            {
              if ((localDevice3.ip != null) && (localDevice3.ip.equals(localDevice1.ip)))
              {
                localDevice2 = localDevice3;
                break;
              }
            }
            if (localDevice2 == null)
            {
              Device localDevice4 = new Device();
              localDevice4.copy(localDevice1);
              this.devices.add(localDevice4);
            }
            else
            {
              localDevice2.copy(localDevice1);
            }
          }
        }
        mergeMdnsDevices();
        synchronized (this.lock)
        {
          if ((this.targetDevice != null) && (this.targetDevice.state == Device.ConnectState.CONNECTED))
          {
            updateDeviceStates(this.targetDevice);
          }
        }
        synchronized (this.scanListeners)
        {
          for (ScanListener localScanListener : this.scanListeners)
          {
            localScanListener.onDevicesChanged(this.devices);
          }
        }
      }
    }
  }

  /**
   * Reads the decimal number after the first versionCode= in dumpsys output, or returns -1 when
   * the key is absent. The loop grows the slice one character at a time until it holds a
   * non-digit, then steps back one. Example: "versionCode=123 targetSdk" grows 1, 12, 123, then
   * "123 " and stops, so m-- leaves 123.
   */
  private int parseVersionCode(String paramString)
  {
    int i = -1;
    int j = paramString.indexOf("versionCode=");
    if (j != -1)
    {
      int k = j + "versionCode=".length();
      int m;
      for (m = k + 1; TextUtils.isDigitsOnly(paramString.subSequence(k, m)); m++)
      {
      }
      m--;
      i = Integer.parseInt(paramString.substring(k, m));
    }
    return i;
  }

  /**
   * A cached name from DeviceNameStore is published at once through onVideoPlayerName, and the box
   * is still queried. The getDeviceName tag makes onScanResult treat the reply only as a title
   * update, not as a connect step.
   */
  private void queryDeviceName(Device paramDevice)
  {
    logInfo(">>>>>====>>>>>====getDeviceName=====>>>>>");
    String str = DeviceNameStore.get(paramDevice.ip);
    if ((str != null) && (!str.equals("")))
    {
      onVideoPlayerName(paramDevice.ip, str);
    }
    if (paramDevice.scanType == 0)
    {
      this.adbClient.query(paramDevice.ip, "getDeviceName");
    }
    else
    {
      this.xlinkClient.query(paramDevice.ip, "getDeviceName");
    }
    LogUtil.log("OnConnect", "getDeviceName ok >>>>>>>>>>>> device ip======" + paramDevice.ip + "scantype======" + connectTypeName(paramDevice.scanType));
  }

  /**
   * OKAY output that contains versionCode= means the daemon is installed and its version is
   * parsed; OKAY output without it means not installed. A version that cannot be parsed hands over
   * to handleState(2) instead of continuing. Any output not starting with OKAY fails the attempt
   * and uploads the trace.
   */
  private void handleDumpsysResult(String output, String tag)
  {
    int i = 0;
    Log.e("test", "handleDumpsysCmd");
    if (output.startsWith("OKAY"))
    {
      logInfo("dumpsys pacakge ===>>>===>>>>=== okey");
      String str = output.replace("OKAY", "");
      boolean bool;
      if ((!TextUtils.isEmpty(str)) && (str.contains("versionCode=")))
      {
        bool = true;
        i = parseVersionCode(str);
        if (i == -1)
        {
          handleState(2);
          return;
        }
        logInfo("dumpsys pacakge === oldVersionCode = " + i);
      }
      else
      {
        bool = false;
      }
      this.timer.logLapTime("dumpsys tvd and versionCode time");
      this.trace = (this.trace + "+dumpsys:pass");
      checkTvdVersion(bool, i);
    }
    else
    {
      logInfo("dumpsys pacakge ==== failure");
      logInfo("adb connect === dumpsys pacakge failure");
      onConnectFailed();
      this.trace = (this.trace + "+dumpsys:fail");
      onConnectFailed();
      uploadLog(this.trace);
    }
  }

  // The tag has the form "callFromUi#<connectId>#<requestId>".
  private void handleCallbackResult(String command, String output, String tag)
  {
    // Example: tag callFromUi#4#17 becomes 4#17 and splits into connect id 4 and request id 17;
    // the first pending command with request id 17 gets onResult and is removed. A tag that does
    // not split into exactly two parts is ignored, and its command stays pending.
    String[] arrayOfString = tag.replace("callFromUi#", "").split("#");
    if (arrayOfString.length == 2)
    {
      int connectId = Integer.parseInt(arrayOfString[0]);
      int requestId = Integer.parseInt(arrayOfString[1]);
      synchronized (this.pendingRequests)
      {
        List<BaseCmd> localList = new LinkedList<BaseCmd>();
        for (BaseCmd localBaseCmd : this.pendingRequests)
        {
          if (localBaseCmd.requestId.intValue() == requestId)
          {
            localBaseCmd.onResult(connectId, command, output);
            localList.add(localBaseCmd);
            break;
          }
        }
        this.pendingRequests.removeAll(localList);
      }
    }
  }

  /**
   * Appends loaded devices that are non-null, have an IP, and are not already in the list by
   * Device.equals; the objects themselves are added, not copies.
   */
  private void addDevices(List<Device> paramList)
  {
    if (paramList != null)
    {
      synchronized (this.devices)
      {
        for (Device localDevice : paramList)
        {
          if ((localDevice != null) && (localDevice.ip != null) && (!this.devices.contains(localDevice)))
          {
            this.devices.add(localDevice);
          }
        }
      }
    }
  }

  private boolean isConnectIdStale(int paramInt)
  {
    return isConnectStale(paramInt, this.connectId, this.targetDevice);
  }

  /**
   * Central switch on state codes. Code 2 starts an automatic reconnect: it sets autoReconnecting
   * and, if the last connected IP is still in the list, relaunches the daemon on targetDevice, not
   * on the found entry. Every other code tears down through disconnect, with the code as the
   * reason.
   */
  private void handleState(int paramInt)
  {
    if (paramInt == 2)
    {
      this.autoReconnecting = true;
      if (findSavedDevice() != null)
      {
        launchTvdApp();
      }
    }
    else
    {
      disconnect(paramInt);
    }
  }

  /**
   * Copies the given device's state onto every entry equal to it and resets all other entries to
   * INIT.
   */
  private void updateDeviceStates(Device paramDevice)
  {
    synchronized (this.devices)
    {
      for (Device localDevice : this.devices)
      {
        if (localDevice.equals(paramDevice))
        {
          localDevice.state = paramDevice.state;
          continue;
        }
        localDevice.state = Device.ConnectState.INIT;
      }
    }
  }

  private void startTvdDownload(String paramString)
  {
    // Hands the daemon download and install to TVDUpgradeManager with connectId as the tag, so
    // results carrying it count as part of this attempt; the string parameter is not used.
    TVDUpgradeManager.getInstance().downloadAndInstall(new DownloadLogListener(), this.targetDevice.ip, "" + this.connectId);
  }

  /**
   * OKAY after the sync of the daemon package moves on to installing it; any other output fails
   * the attempt and uploads the trace.
   */
  private void handleSyncResult(String output, String tag)
  {
    if (output.startsWith("OKAY"))
    {
      LogUtil.log("CoreService", "handleSyncCmd OKAY");
      this.timer.logLapTime("sync Tvd time");
      installTvdOnBox();
      this.trace = (this.trace + "+sync:pass");
    }
    else
    {
      LogUtil.log("CoreService", "handleSyncCmd FAIL");
      this.trace = (this.trace + "+sync:fail");
      onConnectFailed();
      uploadLog(this.trace);
    }
  }

  /**
   * Success needs both the OKAY prefix and Success in the output. A failed plain pm install is
   * retried once through su in reinstallTvdOnBox. A failed su install shows a mapped error toast,
   * fails the attempt, uploads the trace, and sends handler a what 2 message with arg1 4 and a
   * copy of the target.
   */
  private void handleInstallResult(String command, String output, String tag)
  {
    if ((output.startsWith("OKAY")) && (output.contains("Success")))
    {
      LogUtil.log("CoreService", "pm install success");
      launchTvdApp();
      this.trace = (this.trace + "+install:pass");
    }
    else if (command.startsWith("shell:su -c pm install"))
    {
      LogUtil.log("CoreService", "pm install failure");
      showInstallError(output);
      this.trace = (this.trace + "+install:fail");
      onConnectFailed();
      uploadLog(this.trace);
      this.handler.obtainMessage(2, 4, this.connectId, copyCurrentDevice()).sendToTarget();
    }
    else
    {
      reinstallTvdOnBox();
    }
  }

  /**
   * Acts only while the target is CONNECTED or CONNECTING, so calls made after the state changed
   * do nothing. Both transports are dropped, the target becomes DISCONNECTED, and a copy goes to
   * handler as a what 2 message with the reason in arg1. For reasons 2, 3 and 5 on a connected
   * target with no network, the feedback UI is hidden and cleared. Reason 2 with a running daemon
   * server also shows a toast asking to keep the TV side open and rescan.
   */
  private void disconnect(int reason)
  {
    if ((this.targetDevice != null) && ((this.targetDevice.state == Device.ConnectState.CONNECTED) || (this.targetDevice.state == Device.ConnectState.CONNECTING)))
    {
      this.adbClient.disconnect();
      this.xlinkClient.disconnect();
      if (((reason == 2) || (reason == 3) || (reason == 5)) && (this.targetDevice.state == Device.ConnectState.CONNECTED) && (!NetworkStateChecker.isConnected(this.appContext)))
      {
        FeedbackManager.getInstance().hide();
        FeedbackManager.getInstance().clear();
      }
      synchronized (this.lock)
      {
        this.targetDevice.state = Device.ConnectState.DISCONNECTED;
        Device localDevice = copyCurrentDevice();
        localDevice.state = Device.ConnectState.DISCONNECTED;
        this.handler.obtainMessage(2, reason, 0, localDevice).sendToTarget();
      }
      if ((reason == 2) && (this.targetDevice.isTvdServerStarted()))
      {
        ToastUtil.show(this.appContext, "请保持" + SettingsManager.getInstance().getAppName() + "电视端打开并重新扫描");
      }
    }
  }

  /**
   * The report signature is the MD5 of IMEI, phone model, TV name and a fixed suffix joined
   * together. With no target the TV part is the text null, because Java string concatenation
   * renders a null reference that way. The upload runs on CustomThreadPool.
   */
  final void uploadLog(String log)
  {
    String imei = PhoneInfo.getDeviceId(this.appContext);
    String phoneModel = Build.MODEL;
    String tvModel;
    if (this.targetDevice != null)
    {
      tvModel = this.targetDevice.getDeviceName();
    }
    else
    {
      tvModel = null;
    }
    String md5 = Md5Util.md5(imei + phoneModel + tvModel + "tv_helper_log");
    CustomThreadPool.asyncWork(new ReportConnectTask(this, imei, phoneModel, tvModel, log, md5));
  }

  /**
   * A launch counts as done when the output starts with OKAY and mentions neither error nor
   * exception in any letter case; ConnectRetryTask is then scheduled at once for the attempt in
   * the tag. A failed plain am start is retried with --user 0, and only a failure of that variant
   * fails the attempt.
   */
  private void handleLaunchResult(String command, String output, String tag)
  {
    if ((output.startsWith("OKAY")) && (!output.toLowerCase().contains("error")) && (!output.toLowerCase().contains("exception")))
    {
      // tag is the connectId string that the launch was sent with.
      int i = Integer.parseInt(tag);
      this.timer.logLapTime("launch Tvd time");
      postRetry(i, 0);
      this.trace = (this.trace + "+launch:pass");
    }
    else if (command.startsWith("shell:am start --user 0"))
    {
      this.trace = (this.trace + "+launch:fail");
      onConnectFailed();
      uploadLog(this.trace);
    }
    else
    {
      launchTvdAsSystemUser();
    }
  }

  /**
   * Resets the retry counter for any attempt; only if the attempt is still current does it go on
   * to the HTTP ping.
   */
  final void onSocketConnected(int paramInt)
  {
    synchronized (this.lock)
    {
      this.socketRetry = 0;
      if ((!isConnectIdStale(paramInt)) && (this.targetDevice != null))
      {
        this.timer.logLapTime("connect Socket time");
        sendHttpRequest(this.connectId, this.targetDevice);
        this.trace = (this.trace + "+socket:pass");
      }
    }
  }

  /**
   * Takes the text between the first [ and the last ] of the pm output as the failure code.
   * Example: Failure [INSTALL_FAILED_INVALID_APK] gives INSTALL_FAILED_INVALID_APK and its string
   * resource; the certificate case also fills in the app name. Unmapped codes, or output without
   * brackets, show nothing. The toast is posted to handler, so it runs on that handler's thread.
   */
  private void showInstallError(String paramString)
  {
    if (!TextUtils.isEmpty(paramString))
    {
      int i = paramString.indexOf("[");
      int j = paramString.lastIndexOf("]");
      if ((i != -1) && (j != -1) && (j > i))
      {
        i++;
        String str1 = paramString.substring(i, j);
        String str2 = null;
        if ("INSTALL_FAILED_INSUFFICIENT_STORAGE".equals(str1))
        {
          str2 = this.appContext.getString(R.string.INSTALL_FAILED_INSUFFICIENT_STORAGE);
        }
        else if ("INSTALL_FAILED_ALREADY_EXISTS".equals(str1))
        {
          str2 = this.appContext.getString(R.string.INSTALL_FAILED_ALREADY_EXISTS);
        }
        else if ("INSTALL_FAILED_INVALID_APK".equals(str1))
        {
          str2 = this.appContext.getString(R.string.INSTALL_FAILED_INVALID_APK);
        }
        else if ("INSTALL_FAILED_UPDATE_INCOMPATIBLE".equals(str1))
        {
          str2 = this.appContext.getString(R.string.INSTALL_FAILED_UPDATE_INCOMPATIBLE);
        }
        else if ("INSTALL_FAILED_SHARED_USER_INCOMPATIBLE".equals(str1))
        {
          str2 = this.appContext.getString(R.string.INSTALL_FAILED_SHARED_USER_INCOMPATIBLE);
        }
        else if ("INSTALL_FAILED_INVALID_INSTALL_LOCATION".equals(str1))
        {
          str2 = this.appContext.getString(R.string.INSTALL_FAILED_INVALID_INSTALL_LOCATION);
        }
        else if ("INSTALL_PARSE_FAILED_INCONSISTENT_CERTIFICATES".equals(str1))
        {
          str2 = String.format(this.appContext.getString(R.string.INSTALL_PARSE_FAILED_INCONSISTENT_CERTIFICATES), SettingsManager.getInstance().getAppName());
        }
        if (!TextUtils.isEmpty(str2))
        {
          this.handler.post(new ShowToastTask(this, str2));
        }
      }
    }
  }

  /**
   * For a current attempt, retries the socket after retryDelay until socketRetry passes maxRetry.
   * A milink target is then sent back to the worker connect message with arg2 2 instead of
   * failing. Any other target fails the attempt and uploads the trace ending in +socket:fail.
   */
  final void onSocketFailed(int paramInt)
  {
    synchronized (this.lock)
    {
      if ((!isConnectIdStale(paramInt)) && (this.targetDevice != null))
      {
        if (this.socketRetry <= this.maxRetry)
        {
          postRetry(paramInt, this.retryDelay);
          this.socketRetry += 1;
        }
        else
        {
          this.socketRetry = 0;
          this.trace = (this.trace + "+socket:fail");
          if (this.targetDevice.isMilinkDevice())
          {
            this.workHandler.removeMessages(R.id.msg_adbclient_connect);
            this.workHandler.obtainMessage(R.id.msg_adbclient_connect, this.connectId, 2, copyCurrentDevice()).sendToTarget();
          }
          else
          {
            onConnectFailed();
            uploadLog(this.trace);
          }
        }
      }
    }
  }

  /**
   * The box closed the socket of the current attempt: the device is lost.
   */
  final void cancelConnect(int paramInt)
  {
    synchronized (this.lock)
    {
      if ((paramInt == this.connectId) && (this.targetDevice != null))
      {
        disconnect(2);
      }
    }
  }

  /**
   * Only the current attempt counts. Both clients are reset, and an automatic reconnect starts
   * through handleState(2) instead of a plain failure.
   */
  final void onConnectTimeout(int paramInt)
  {
    synchronized (this.lock)
    {
      if ((paramInt == this.connectId) && (this.targetDevice != null))
      {
        this.adbClient.reset();
        this.xlinkClient.reset();
        handleState(2);
      }
    }
  }

  private void clearPendingCallback()
  {
    synchronized (LOCK)
    {
      this.pendingCallback = null;
    }
  }

  /**
   * Reads and clears the stored runnable in one step under LOCK, so each stored runnable is handed
   * out only once.
   */
  private Runnable takePendingCallback()
  {
    Runnable localRunnable = null;
    synchronized (LOCK)
    {
      if (this.pendingCallback != null)
      {
        localRunnable = this.pendingCallback;
        this.pendingCallback = null;
      }
      return localRunnable;
    }
  }

  /**
   * Returns a new Device filled by copy from the target, or null when there is none; messages and
   * listeners get this instead of the list entry.
   */
  final Device copyCurrentDevice()
  {
    Device localDevice;
    if (this.targetDevice != null)
    {
      localDevice = new Device();
      localDevice.copy(this.targetDevice);
    }
    else
    {
      localDevice = null;
    }
    return localDevice;
  }

  /**
   * Stops an active scan and settles the list. A connected target moves to the front, and
   * targetDevice and lastConnected point at its list entry, or become null if no entry equals it.
   * Without a connected target both are cleared, and the entry with the last connected IP moves to
   * the front. A non-empty list is saved, which works because scanning is already false. A list of
   * exactly one device is connected at once; connectTo re-enters scanLock but sees scanning false,
   * so it does not recurse.
   */
  final void refreshDevices()
  {
    synchronized (this.scanLock)
    {
      if (this.scanning)
      {
        this.adbClient.cancelScan();
        this.xlinkClient.cancelScan();
        this.tvdScanner.cancel();
        this.scanning = false;
        {
          synchronized (this.devices)
          {
            if ((this.targetDevice != null) && (this.targetDevice.state == Device.ConnectState.CONNECTED))
            {
              Device localDevice1 = null;
              for (Device localDevice2 : this.devices)
              {
                if (localDevice2.equals(this.targetDevice))
                {
                  localDevice1 = localDevice2;
                  break;
                }
              }
              if (localDevice1 != null)
              {
                localDevice1.copy(this.targetDevice);
                localDevice1.state = Device.ConnectState.CONNECTED;
                this.devices.remove(localDevice1);
                this.devices.add(0, localDevice1);
              }
              synchronized (this.lock)
              {
                this.targetDevice = localDevice1;
                this.lastConnected = this.targetDevice;
              }
            }
            else
            {
              synchronized (this.lock)
              {
                this.targetDevice = null;
                this.lastConnected = null;
              }
              String str = SettingsManager.getInstance().getLastConnectIp();
              if (!TextUtils.isEmpty(str))
              {
                Device localDevice3 = null;
                for (Device localDevice4 : this.devices)
                {
                  if ((localDevice4.ip != null) && (localDevice4.ip.equals(str)))
                  {
                    localDevice3 = localDevice4;
                    break;
                  }
                }
                if (localDevice3 != null)
                {
                  this.devices.remove(localDevice3);
                  this.devices.add(0, localDevice3);
                }
              }
            }
            if (this.devices.size() == 0)
            {
              FeedbackManager.getInstance().hide();
            }
            else
            {
              try
              {
                saveDevices(this.devices);
              }
              catch (IOException localIOException)
              {
                localIOException.printStackTrace();
              }
              if (this.devices.size() == 1)
              {
                getInstance().connect(this.devices.get(0));
              }
            }
          }
          // Queued scan messages are removed so none of them runs after the scan ended;
          // ScanListeners then get onScanStopped with 0.
          this.workHandler.removeMessages(R.id.msg_adbclient_scan);
          this.workHandler.removeMessages(R.id.msg_adbclient_scan_timeout);
          this.workHandler.removeMessages(R.id.msg_adbclient_scan_complete);
          this.workHandler.removeMessages(R.id.msg_adbclient_scan_tv);
          this.workHandler.removeMessages(R.id.msg_adbclient_scan_tvd);
          synchronized (this.scanListeners)
          {
            for (ScanListener localScanListener : this.scanListeners)
            {
              localScanListener.onScanStopped(0, this.devices);
            }
          }
        }
      }
    }
  }

  /**
   * Pauses all three scanners without changing scanning.
   */
  final void pauseAllScans()
  {
    this.adbClient.pauseScan();
    this.xlinkClient.pauseScan();
    this.tvdScanner.pause();
  }

  /**
   * Registers the DLNA renderer listener once; later calls keep the first one.
   */
  private void initDmcListener()
  {
    if (this.discoveryListener == null)
    {
      this.discoveryListener = new DeviceEventListener2(this);
      RendererManager.setListener(this.discoveryListener);
    }
  }

  /**
   * Folds mDNS results into devices by IP. An existing entry takes the model as its title and
   * deviceName as friendlyName only when these are non-empty, plus the capability flags. A new IP
   * is added as an INIT entry and announced to VideoDeviceManager. A device that is not milink is
   * marked as having a started daemon server, which sends connectStepOne down the tvs path; milink
   * devices have clearing disabled. The Hashtable is locked while it is enumerated, so discovery
   * cannot change it midway.
   */
  final void mergeMdnsDevices()
  {
    VideoDeviceManager.getInstance().addXiaomiDevices(this.devices);
    Hashtable<String, TvdDevice> localHashtable = MdnsDiscovery.getInstance().getDevices();
    logInfo("merge with MdnsDiscovery==>" + localHashtable);
    synchronized (localHashtable)
    {
      Enumeration<String> localEnumeration = localHashtable.keys();
      while (localEnumeration.hasMoreElements())
      {
        String str = localEnumeration.nextElement();
        TvdDevice localTvdDevice = localHashtable.get(str);
        synchronized (this.devices)
        {
          boolean bool = false;
          for (Device localDevice1 : this.devices)
          {
            if (!str.equals(localDevice1.ip))
            {
              continue;
            }
            if (!TextUtils.isEmpty(localTvdDevice.model))
            {
              localDevice1.title = localTvdDevice.model;
            }
            if (!TextUtils.isEmpty(localTvdDevice.deviceName))
            {
              localDevice1.friendlyName = localTvdDevice.deviceName;
            }
            if (localTvdDevice.isMiLinkDevice)
            {
              localDevice1.setClearSupported(false);
            }
            localDevice1.setMilinkDevice(localTvdDevice.isMiLinkDevice);
            localDevice1.setTVSInstalled(localTvdDevice.hasTVDInstalled);
            if (!localTvdDevice.isMiLinkDevice)
            {
              localDevice1.setTvdServerStarted(true);
            }
            localDevice1.setInstallSupported(localTvdDevice.installSupported);
            localDevice1.setControllerSupported(localTvdDevice.controllerSupported);
            bool = true;
            break;
          }
          if (!bool)
          {
            Device localDevice2 = new Device();
            localDevice2.ip = localTvdDevice.ip;
            localDevice2.title = localTvdDevice.model;
            localDevice2.friendlyName = localTvdDevice.deviceName;
            localDevice2.state = Device.ConnectState.INIT;
            if (localTvdDevice.isMiLinkDevice)
            {
              localDevice2.setClearSupported(false);
            }
            localDevice2.setMilinkDevice(localTvdDevice.isMiLinkDevice);
            localDevice2.setControllerSupported(localTvdDevice.controllerSupported);
            localDevice2.setInstallSupported(localTvdDevice.installSupported);
            localDevice2.setTVSInstalled(localTvdDevice.hasTVDInstalled);
            if (!localTvdDevice.isMiLinkDevice)
            {
              localDevice2.setTvdServerStarted(true);
            }
            this.devices.add(localDevice2);
            VideoDeviceManager.getInstance().addXiaomiDeviceAndNotify(localDevice2);
          }
        }
      }
    }
  }

  /**
   * Called only while pendingRequests is held, by sendCommand, installApp and uninstallApp.
   */
  private int nextRequestId()
  {
    this.idCounter += 1;
    return this.idCounter;
  }

  /**
   * Saves the target's IP and name as last connected, marks it CONNECTED and moves it to the front
   * of the list. The what 1 message with arg1 0 and the success broadcast go out only when
   * notifyOnConnect is set. With no target nothing happens.
   */
  final void onConnectSuccess()
  {
    if (this.targetDevice != null)
    {
      this.timer.logElapsedTime("connect total time");
      synchronized (this.lock)
      {
        LogUtil.log("save last connected device " + this.targetDevice.toString());
        SettingsManager.getInstance().setLastConnectIp(this.targetDevice.ip);
        SettingsManager.getInstance().setLastConnectDeviceName(this.targetDevice.getDeviceName());
        this.targetDevice.state = Device.ConnectState.CONNECTED;
        synchronized (this.devices)
        {
          this.devices.remove(this.targetDevice);
          this.devices.add(0, this.targetDevice);
        }
        if (this.notifyOnConnect)
        {
          this.handler.obtainMessage(1, 0, this.connectId, copyCurrentDevice()).sendToTarget();
          BroadcastHelper.send(this.appContext, "com.xltv.connect.success", null);
        }
      }
    }
  }

  /**
   * Only a CONNECTING target is failed, so a second call for the same attempt does nothing. The
   * target becomes CONNECT_FAIL, a what 1 message with arg1 -1 is sent and the client socket
   * service is stopped; a running daemon server also triggers the rescan toast.
   */
  final void onConnectFailed()
  {
    if ((this.targetDevice != null) && (this.targetDevice.state == Device.ConnectState.CONNECTING))
    {
      if (!NetworkStateChecker.isConnected(this.appContext))
      {
        FeedbackManager.getInstance().hide();
      }
      synchronized (this.lock)
      {
        this.targetDevice.state = Device.ConnectState.CONNECT_FAIL;
        this.handler.obtainMessage(1, -1, this.connectId, copyCurrentDevice()).sendToTarget();
        ClientSocketService.stop(this.appContext);
      }
      if (this.targetDevice.isTvdServerStarted())
      {
        ToastUtil.show(this.appContext, "请保持" + SettingsManager.getInstance().getAppName() + "电视端打开并重新扫描");
      }
    }
  }

  /**
   * Finds the list entry whose IP equals the saved last connected IP; returns null when no IP is
   * saved or no entry matches.
   */
  final Device findSavedDevice()
  {
    String str = SettingsManager.getInstance().getLastConnectIp();
    if ((this.devices != null) && (!TextUtils.isEmpty(str)))
    {
      for (Device localDevice : this.devices)
      {
        if ((localDevice.ip != null) && (localDevice.ip.equals(str)))
        {
          return localDevice;
        }
      }
      return null;
    }
    return null;
  }

  /**
   * Starts the daemon's DefaultActivity on the target, tagged with connectId so handleLaunchResult
   * sees the result; needs a non-null targetDevice.
   */
  private void launchTvdApp()
  {
    LogUtil.log("OnConnect", "launchTvd ok >>>>>>>>>>>> scanType======" + connectTypeName(this.targetDevice.scanType));
    if (this.targetDevice.scanType == 0)
    {
      this.adbClient.execute(this.targetDevice.ip, "am start com.cyvolio.tvassistantdaemon/com.cyvolio.tvassistantdaemon.DefaultActivity", "" + this.connectId);
    }
    else
    {
      this.xlinkClient.execute(this.targetDevice.ip, "am start com.cyvolio.tvassistantdaemon/com.cyvolio.tvassistantdaemon.DefaultActivity", "" + this.connectId);
    }
  }

  /**
   * Fallback launch as user 0, used after the plain am start failed; a failure here ends the
   * attempt.
   */
  private void launchTvdAsSystemUser()
  {
    LogUtil.log("OnConnect", "launchTvdWithSystemUser ok >>>>>>>>>>>> scanType======" + connectTypeName(this.targetDevice.scanType));
    if (this.targetDevice.scanType == 0)
    {
      this.adbClient.execute(this.targetDevice.ip, "am start --user 0 com.cyvolio.tvassistantdaemon/com.cyvolio.tvassistantdaemon.DefaultActivity", "" + this.connectId);
    }
    else
    {
      this.xlinkClient.execute(this.targetDevice.ip, "am start --user 0 com.cyvolio.tvassistantdaemon/com.cyvolio.tvassistantdaemon.DefaultActivity", "" + this.connectId);
    }
  }

  /**
   * First install attempt from /data/local/tmp after the sync succeeded; if it fails,
   * handleInstallResult falls back to the su variant.
   */
  private void installTvdOnBox()
  {
    LogUtil.log("CoreService", "开始在盒子上安装tvd");
    this.timer.logLapTime("update tvd time ");
    if (this.targetDevice.scanType == 0)
    {
      this.adbClient.execute(this.targetDevice.ip, "pm install -r /data/local/tmp/tv_assistantDaemon.apk", "" + this.connectId);
    }
    else
    {
      this.xlinkClient.execute(this.targetDevice.ip, "pm install -r /data/local/tmp/tv_assistantDaemon.apk", "" + this.connectId);
    }
  }

  /**
   * Normal entry point: no forced reconnect, and an already open milink adapter is opened again.
   */
  public void connect(Device paramDevice)
  {
    connectTo(paramDevice, false, true);
  }

  /**
   * Registers the command before sending it, so its result can be found by request id. The tag
   * carries the caller's paramInt as its connect id, which handleCallbackResult passes back to
   * onResult, while the command's own connectId field takes the manager's current attempt.
   */
  public void sendCommand(Device paramDevice, int paramInt, BaseCmd paramBaseCmd)
  {
    LogUtil.log("device isMilinkDevice=" + paramDevice.isMilinkDevice());
    synchronized (this.pendingRequests)
    {
      paramBaseCmd.requestId = nextRequestId();
      paramBaseCmd.connectId = this.connectId;
      this.pendingRequests.add(paramBaseCmd);
      LogUtil.log("OnConnect", "execDumpsysCmd ok >>>>>>>>>>>> scanType======" + connectTypeName(paramDevice.scanType));
      if (paramDevice.scanType == 0)
      {
        this.adbClient.execute(paramDevice.ip, paramBaseCmd.getCommand(), "callFromUi#" + paramInt + "#" + paramBaseCmd.requestId);
      }
      else
      {
        this.xlinkClient.execute(paramDevice.ip, paramBaseCmd.getCommand(), "callFromUi#" + paramInt + "#" + paramBaseCmd.requestId);
      }
    }
  }

  /**
   * Milink devices install through the milink adapter, whose result arrives as an InstallEvent
   * matched by package name; other devices run the command's shell command with a callFromUi tag.
   * With no appInfo the package name sent is empty, and the InstallEvent handler, which needs
   * appInfo and its package name, cannot match such a command.
   */
  public void installApp(Device paramDevice, int paramInt, InstallCmd paramInstallCmd)
  {
    LogUtil.log("device isMilinkDevice=" + paramDevice.isMilinkDevice());
    synchronized (this.pendingRequests)
    {
      paramInstallCmd.requestId = nextRequestId();
      paramInstallCmd.connectId = this.connectId;
      this.pendingRequests.add(paramInstallCmd);
      if (paramDevice.isMilinkDevice())
      {
        InstallRequest localInstallRequest = new InstallRequest();
        localInstallRequest.apkPath = paramInstallCmd.apkPath;
        localInstallRequest.marketId = paramInstallCmd.marketId;
        localInstallRequest.packageName = paramInstallCmd.appInfo == null ? "" : paramInstallCmd.appInfo.packageName;
        this.milinkAdapter.install(localInstallRequest);
      }
      else
      {
        LogUtil.log("OnConnect", "postInstallCmd ok >>>>>>>>>>>> scanType======" + connectTypeName(paramDevice.scanType));
        if (paramDevice.scanType == 0)
        {
          this.adbClient.execute(paramDevice.ip, paramInstallCmd.getCommand(), "callFromUi#" + paramInt + "#" + paramInstallCmd.requestId);
        }
        else
        {
          this.xlinkClient.execute(paramDevice.ip, paramInstallCmd.getCommand(), "callFromUi#" + paramInt + "#" + paramInstallCmd.requestId);
        }
      }
    }
  }

  /**
   * Registered like installApp; on milink devices the result comes back as an UninstallEvent
   * matched on packageName.
   */
  public void uninstallApp(Device paramDevice, int paramInt, UninstallCmd paramUninstallCmd)
  {
    LogUtil.log("device isMilinkDevice=" + paramDevice.isMilinkDevice());
    synchronized (this.pendingRequests)
    {
      paramUninstallCmd.requestId = nextRequestId();
      paramUninstallCmd.connectId = this.connectId;
      this.pendingRequests.add(paramUninstallCmd);
      if (paramDevice.isMilinkDevice())
      {
        this.milinkAdapter.uninstallApp(paramUninstallCmd.packageName);
      }
      else
      {
        LogUtil.log("OnConnect", "postUnInstallCmd ok >>>>>>>>>>>> scanType======" + connectTypeName(paramDevice.scanType));
        if (paramDevice.scanType == 0)
        {
          this.adbClient.execute(paramDevice.ip, paramUninstallCmd.getCommand(), "callFromUi#" + paramInt + "#" + paramUninstallCmd.requestId);
        }
        else
        {
          this.xlinkClient.execute(paramDevice.ip, paramUninstallCmd.getCommand(), "callFromUi#" + paramInt + "#" + paramUninstallCmd.requestId);
        }
      }
    }
  }

  /**
   * A non-null runnable is stored to run when a DeviceConnectEvent for the target later reports
   * failure, instead of the usual handleState(5); a null runnable clears any stored one. Only the
   * current target is torn down: the milink adapter is opened, the socket service stopped, and
   * handleState(1) disconnects.
   */
  public void disconnectDevice(Device paramDevice, Runnable paramRunnable)
  {
    if (paramRunnable == null)
    {
      clearPendingCallback();
    }
    else
    {
      synchronized (LOCK)
      {
        this.pendingCallback = paramRunnable;
      }
    }
    synchronized (this.lock)
    {
      if ((paramDevice != null) && (this.targetDevice != null) && (paramDevice.equals(this.targetDevice)))
      {
        if (this.milinkAdapter != null)
        {
          this.milinkAdapter.open();
        }
        ClientSocketService.stop(this.appContext);
        handleState(1);
      }
    }
  }

  /**
   * Handles only milink devices; for any other device the call does nothing.
   */
  public void launchApp(Device paramDevice, String paramString)
  {
    if (paramDevice.isMilinkDevice())
    {
      this.milinkAdapter.startApp(paramString, "");
    }
  }

  /**
   * force starts a new attempt even when the same device is already connected.
   * reopenMilink allows milinkAdapter.open() when the adapter is already open. While
   * autoReconnecting, the teardown checks and the UI start message are skipped.
   */
  public void connectTo(Device device, boolean force, boolean reopenMilink)
  {
    // A running scan is stopped first. With a single device found, refreshDevices may already have
    // started a connect, which the checks below then see as CONNECTING.
    this.timer.reset();
    clearPendingCallback();
    synchronized (this.scanLock)
    {
      if (this.scanning)
      {
        refreshDevices();
      }
    }
    synchronized (this.lock)
    {
      if (device != null)
      {
        if (!this.autoReconnecting)
        {
          // An equal device that is already connected is left alone unless force is set, and an
          // equal device already connecting is not restarted. Any other live attempt is torn down
          // with handleState(1), and a failed one has its clients reset.
          if ((this.targetDevice != null) && (this.targetDevice.state == Device.ConnectState.CONNECTED) && (this.targetDevice.equals(device)) && (!force))
          {
            return;
          }
          if ((this.targetDevice != null) && (this.targetDevice.state == Device.ConnectState.CONNECTING) && (this.targetDevice.equals(device)))
          {
            return;
          }
          if ((this.targetDevice != null) && (this.targetDevice.state == Device.ConnectState.CONNECTED))
          {
            handleState(1);
          }
          if ((this.targetDevice != null) && (this.targetDevice.state == Device.ConnectState.CONNECTING))
          {
            handleState(1);
          }
          if ((this.targetDevice != null) && (this.targetDevice.state == Device.ConnectState.CONNECT_FAIL))
          {
            this.adbClient.reset();
            this.xlinkClient.reset();
          }
          if ((this.milinkAdapter != null) && (this.milinkAdapter.isOpen()) && (reopenMilink))
          {
            this.milinkAdapter.open();
          }
        }
        if ((this.targetDevice != null) && (!this.targetDevice.equals(device)))
        {
          this.targetDevice = null;
        }
        synchronized (this.devices)
        {
          for (Device localDevice : this.devices)
          {
            // The matching list entry, not the argument, becomes targetDevice, so state changes
            // show up in the scan list. If no entry matches, targetDevice keeps its previous
            // value only when it equals the argument, and is null otherwise.
            if (localDevice.equals(device))
            {
              this.targetDevice = localDevice;
              break;
            }
          }
        }
        if (this.targetDevice != null)
        {
          this.targetDevice.state = Device.ConnectState.CONNECTING;
          // Each new attempt gets the next connectId and an empty trace, which makes results
          // tagged with older numbers stale. The worker connect message replaces any queued one
          // and carries the new number in arg1 and 0 in arg2.
          this.connectId += 1;
          this.trace = "";
          this.adbConnected.set(false);
          if (!this.autoReconnecting)
          {
            this.handler.obtainMessage(0, this.connectId, 0, copyCurrentDevice()).sendToTarget();
          }
          this.workHandler.removeMessages(R.id.msg_adbclient_connect);
          this.workHandler.obtainMessage(R.id.msg_adbclient_connect, this.connectId, 0, copyCurrentDevice()).sendToTarget();
          StatEvents.reportConnectTv(this.appContext, this.targetDevice.title);
        }
      }
    }
  }

  public void addDeviceListener(TitleChangeListener paramDeviceUpdateListener)
  {
    synchronized (this.deviceListeners)
    {
      this.deviceListeners.add(paramDeviceUpdateListener);
    }
  }

  public void queryConnectState(DeviceConnectStateListener paramDeviceConnectStateListener)
  {
    paramDeviceConnectStateListener.getConnectState(this.connectState, this.lastConnected);
  }

  public void addStatusListener(DeviceEventListener paramConnectStatusListener)
  {
    synchronized (this.statusListeners)
    {
      this.statusListeners.add(paramConnectStatusListener);
    }
  }

  /**
   * Calls back while holding scanLock and devices, so scan merges cannot change the list during
   * the callback; the callback gets the live list.
   */
  public void queryDevices(DeviceSearchCallback paramDeviceSearchCallback)
  {
    if (paramDeviceSearchCallback != null)
    {
      synchronized (this.scanLock)
      {
        synchronized (this.devices)
        {
          paramDeviceSearchCallback.onSearchResult(this.scanning, this.devices);
        }
      }
    }
  }

  public void addEventListener(ConnectionListener paramConnectEventListener)
  {
    synchronized (this.eventListeners)
    {
      this.eventListeners.add(paramConnectEventListener);
    }
  }

  public void addScanListener(ScanListener paramScanListener)
  {
    synchronized (this.scanListeners)
    {
      this.scanListeners.add(paramScanListener);
    }
  }

  @Override
  public void onStatus(String ip, int scanType)
  {
    // Called for each IP a transport scan finds. While scanning, the IP is handed to the worker
    // thread as a ScanResultTask; otherwise it is dropped.
    Log.e("OnConnect", "DeviceIp ==================" + ip + "Connect type ========" + (scanType == 0 ? "ADB" : "XLINK"));
    synchronized (this.scanLock)
    {
      if (!this.scanning)
      {
        Log.e("CoreService", "OnScanTv return ");
      }
      else
      {
        Log.e("CoreService", "OnScanTv go onall_ip.size==valid_ip.size==" + ip);
        this.workHandler.obtainMessage(R.id.msg_adbclient_scan_tv, new ScanResultTask(this, ip, scanType)).sendToTarget();
      }
    }
  }

  @Override
  public void onOutput(String command, String output, String tag)
  {
    // callFromUi tags go to pending UI commands. Any other tag must parse as a connect id, or the
    // output is ignored. For a stale id the only action is, during auto reconnect, to retry an am
    // start through DeviceReconnectTask after one second. For the current id, the reported command
    // prefix picks the handler.
    logInfo("[[OnCmd]] <<<<<<< cmd : " + command + ", response :" + output + ", param : " + tag + " >>>>>>>");
    if (tag.startsWith("callFromUi#"))
    {
      handleCallbackResult(command, output, tag);
    }
    else
    {
      synchronized (this.lock)
      {
        int i;
        try
        {
          i = Integer.parseInt(tag);
        }
        catch (NumberFormatException localNumberFormatException)
        {
          logInfo("没有connectId，这不是连接流程");
          return;
        }
        if (isConnectIdStale(i))
        {
          if ((command.startsWith("shell:am start")) && (this.autoReconnecting))
          {
            this.workHandler.postDelayed(new DeviceReconnectTask(this), 1000L);
          }
        }
        else if ((this.targetDevice != null) && ((this.targetDevice.state == Device.ConnectState.CONNECTING) || (this.targetDevice.state == Device.ConnectState.CONNECTED)))
        {
          if (command.startsWith("shell:dumpsys"))
          {
            handleDumpsysResult(output, tag);
          }
          else if (command.startsWith("sync"))
          {
            handleSyncResult(output, tag);
          }
          else if (command.startsWith("shell:pm install"))
          {
            handleInstallResult(command, output, tag);
          }
          else if (command.startsWith("shell:su -c pm install"))
          {
            handleInstallResult(command, output, tag);
          }
          else if (command.startsWith("shell:am start --user 0"))
          {
            logInfo("shell:am start");
            handleLaunchResult(command, output, tag);
          }
          else if (command.startsWith("shell:am start"))
          {
            handleLaunchResult(command, output, tag);
          }
        }
      }
    }
  }

  /**
   * tag is "getDeviceName" for name queries, "hasTvd" for the side connection opened from
   * connectStepOne, and otherwise the connectId string. Only results for the target's IP move the
   * connect flow forward.
   */
  @Override
  public void onScanResult(String ip, String model, String status, String tag, int scanType)
  {
    Log.e("OnConnect", "connect type ========" + (scanType == 0 ? "ADB" : "XLINK"));
    if ((!TextUtils.isEmpty(ip)) && (!TextUtils.isEmpty(model)))
    {
      updateDeviceTitle(ip, model.trim());
    }
    // On OKAY for the target IP, a hasTvd tag only sets adbConnected, while a tag equal to
    // connectId goes on to dumpsys; for example tag 5 while connectId is 6 does nothing further.
    // On FAIL for the target IP, adbConnected is cleared, and only the current id fails the
    // attempt, not hasTvd.
    if (status.equals("OKAY"))
    {
      if ((!TextUtils.isEmpty(tag)) && (!tag.endsWith("getDeviceName")))
      {
        LogUtil.log("adb connect", "ensureAdbconnectCompleted start");
        if ((this.targetDevice != null) && (!TextUtils.isEmpty(ip)) && (ip.equals(this.targetDevice.ip)))
        {
          this.adbConnected.set(true);
          if (tag.endsWith("hasTvd"))
          {
            logInfo("[[连接的设备已安装tvs，adb连接成功后不再走后面的连接流程]]");
          }
          else
          {
            synchronized (this.lock)
            {
              if (Integer.parseInt(tag) == this.connectId)
              {
                this.timer.logLapTime("connect Tv time");
                this.trace = (this.trace + "+adb:pass");
                execDumpsys(scanType);
              }
            }
          }
        }
        else
        {
          logInfo("<<<<< Not the target we want. >>>>>");
        }
      }
    }
    else if (status.equals("FAIL"))
    {
      logInfo("FAIL ---- > param=" + tag);
      if ((!TextUtils.isEmpty(tag)) && (!tag.endsWith("getDeviceName")) && (this.targetDevice != null) && (!TextUtils.isEmpty(ip)) && (ip.equals(this.targetDevice.ip)))
      {
        synchronized (this.lock)
        {
          if ((tag.endsWith("hasTvd")) || (Integer.parseInt(tag) == this.connectId))
          {
            this.adbConnected.set(false);
            if (!tag.endsWith("hasTvd"))
            {
              this.trace = (this.trace + "+adb:fail");
              onConnectFailed();
            }
          }
        }
      }
    }
  }

  @Override
  public void onDevicesFound(List<Device> paramList)
  {
    // Passes DeviceManager results to the worker thread only while scanning.
    synchronized (this.scanLock)
    {
      if (this.scanning)
      {
        this.workHandler.obtainMessage(R.id.msg_adbclient_scan_tvd, paramList).sendToTarget();
      }
    }
  }

  public void disconnect(Device paramDevice)
  {
    disconnectDevice(paramDevice, null);
  }

  public void removeDeviceListener(TitleChangeListener paramDeviceUpdateListener)
  {
    synchronized (this.deviceListeners)
    {
      this.deviceListeners.remove(paramDeviceUpdateListener);
    }
  }

  public void removeStatusListener(DeviceEventListener paramConnectStatusListener)
  {
    synchronized (this.statusListeners)
    {
      this.statusListeners.remove(paramConnectStatusListener);
    }
  }

  public void removeEventListener(ConnectionListener paramConnectEventListener)
  {
    synchronized (this.eventListeners)
    {
      this.eventListeners.remove(paramConnectEventListener);
    }
  }

  public void removeScanListener(ScanListener paramScanListener)
  {
    synchronized (this.scanListeners)
    {
      this.scanListeners.remove(paramScanListener);
    }
  }

  public void execCommand(String ip, String command, String tag)
  {
    // The transport is chosen from the target's scan type, not from ip, so targetDevice must be
    // non-null.
    LogUtil.log("OnConnect", "execCMD ok>>>>>>>>>>>> scanType======" + connectTypeName(this.targetDevice.scanType));
    if (this.targetDevice.scanType == 0)
    {
      this.adbClient.execute(ip, command, tag);
    }
    else
    {
      this.xlinkClient.execute(ip, command, tag);
    }
  }

  public boolean isAdbConnected()
  {
    return this.adbConnected.get();
  }

  public Device getCurrentDevice()
  {
    return this.targetDevice;
  }

  public boolean isConnected()
  {
    return (this.targetDevice != null) && (this.targetDevice.state == Device.ConnectState.CONNECTED);
  }

  /**
   * A call during a scan returns at once. Otherwise all three scanners are cancelled, a connect
   * still in progress is dropped with handleState(1), and the list is rebuilt from mDNS before the
   * transports report. A connected target stays connected and has its state applied to the list
   * again. The worker scan message is sent at once, and a timeout message follows 5000 ms later.
   */
  public void startScan()
  {
    clearPendingCallback();
    logInfo("start scan+++++++++++++++");
    synchronized (this.scanLock)
    {
      if (this.scanning)
      {
        logInfo("scanning return directly!+++++++++++++++");
      }
      else
      {
        this.scanning = true;
        logInfo("cancel all exsiting requests+++++++++++++++");
        this.adbClient.cancelScan();
        logInfo("cancel all exsiting xlink scan requests+++++++++++++++");
        this.xlinkClient.cancelScan();
        logInfo("cancel all exist tvd scan requests+++++++++++++++");
        this.tvdScanner.cancel();
        LogUtil.log("AdbClient", "disconnect first+++++++++++++++");
        synchronized (this.lock)
        {
          if ((this.targetDevice != null) && (this.targetDevice.state == Device.ConnectState.CONNECTING))
          {
            handleState(1);
          }
        }
        synchronized (this.pendingIps)
        {
          this.pendingIps.clear();
        }
        synchronized (this.devices)
        {
          this.devices.clear();
        }
        mergeMdnsDevices();
        synchronized (this.lock)
        {
          if ((this.targetDevice != null) && (this.targetDevice.state == Device.ConnectState.CONNECTED))
          {
            updateDeviceStates(this.targetDevice);
          }
        }
        StatEvents.reportScanTv(this.appContext);
        this.workHandler.obtainMessage(R.id.msg_adbclient_scan).sendToTarget();
        Message localMessage = this.workHandler.obtainMessage(R.id.msg_adbclient_scan_timeout);
        this.workHandler.sendMessageDelayed(localMessage, 5000L);
        synchronized (this.scanListeners)
        {
          for (ScanListener localScanListener : this.scanListeners)
          {
            localScanListener.onScanStart();
          }
        }
      }
    }
  }

  @Override
  public void onFinished()
  {
    // Unlike onStatus and onDevicesFound, posts the completion message without checking scanning.
    this.workHandler.obtainMessage(R.id.msg_adbclient_scan_complete).sendToTarget();
  }

  public void refreshMilink()
  {
    if ((this.targetDevice != null) && (this.targetDevice.isMilinkDevice()))
    {
      this.milinkAdapter.refresh();
    }
  }

  public void cancelCurrentConnect()
  {
    synchronized (this.lock)
    {
      handleState(1);
    }
  }

  /**
   * Undoes the constructor's registrations, clears both handlers' queues before the worker thread
   * quits, then releases the transports and the scanner.
   */
  public void release()
  {
    EventBus.getDefault().unregister(this);
    LocalBroadcastManager.getInstance(this.appContext).unregisterReceiver(this.networkReceiver);
    ListenerRegistry.getInstance().removeListener(this.networkListener);
    MdnsDiscovery.getInstance().removeListener(this.mdnsCallback);
    MdnsDiscovery.getInstance().stopAsync();
    this.adbClient.cancelScan();
    this.xlinkClient.cancelScan();
    this.workHandler.removeCallbacksAndMessages(null);
    this.handler.removeCallbacksAndMessages(null);
    this.workerThread.quit();
    this.adbClient.release();
    this.xlinkClient.release();
    this.tvdScanner.cancel();
    this.tvdScanner.release();
  }

  public Looper getLooper()
  {
    return this.workerThread.getLooper();
  }

  /**
   * Uses the same SSID-derived file name as saveDevices; with no SSID the answer is false.
   */
  public boolean hasSavedDevices()
  {
    String str1 = NetworkUtil.getWifiSsid(this.appContext);
    boolean bool;
    if (str1 == null)
    {
      bool = false;
    }
    else
    {
      String str2 = (str1.startsWith("\"")) && (str1.endsWith("\"")) ? str1.substring(1, str1.length() - 1) : str1;
      bool = new File(this.appContext.getFilesDir().getAbsolutePath() + "/" + str2 + ".tvassistant").exists();
    }
    return bool;
  }

  @SuppressWarnings("unchecked")
  public ArrayList<Device> loadDevices()
    throws IOException
  {
    // A configPath set by an earlier save or load is reused.
    if (this.configPath == null)
    {
      String str1 = NetworkUtil.getWifiSsid(this.appContext);
      if (str1 == null)
      {
        return null;
      }
      String str2 = (str1.startsWith("\"")) && (str1.endsWith("\"")) ? str1.substring(1, str1.length() - 1) : str1;
      this.configPath = this.appContext.getFilesDir().getAbsolutePath() + "/" + str2 + ".tvassistant";
    }
    File localFile = new File(this.configPath);
    ArrayList<Device> localArrayList;
    // A missing file is created empty and null is returned. Otherwise every loaded device is reset
    // to INIT, so no loaded entry looks connected or connecting, and merged into devices through
    // addDevices. A class mismatch while reading gives null; I/O errors are passed to the caller.
    if (!localFile.exists())
    {
      localFile.createNewFile();
      localArrayList = null;
    }
    else
    {
      FileInputStream localFileInputStream = new FileInputStream(localFile);
      ObjectInputStream localObjectInputStream = null;
      try
      {
        localObjectInputStream = new ObjectInputStream(localFileInputStream);
        localArrayList = (ArrayList<Device>)localObjectInputStream.readObject();
        for (int i = 0; i < localArrayList.size(); i++)
        {
          localArrayList.get(i).state = Device.ConnectState.INIT;
        }
        addDevices(localArrayList);
      }
      catch (ClassNotFoundException localClassNotFoundException)
      {
        localArrayList = null;
        localClassNotFoundException.printStackTrace();
      }
      finally
      {
        localFileInputStream.close();
        if (localObjectInputStream != null)
        {
          localObjectInputStream.close();
        }
      }
    }
    return localArrayList;
  }

  public void onEvent(CommandEvent paramCommandEvent)
  {
  }

  public void onEvent(DeviceConnectEvent paramDeviceConnectEvent)
  {
    // Connection result for the target IP. On success, a device that has the daemon installed, on
    // its first connection, has the daemon started through milink, and the StartAppEvent handler
    // resumes once that package reports started; otherwise the attempt succeeds at once. On
    // failure, a runnable stored by disconnectDevice runs instead of handleState(5).
    if (paramDeviceConnectEvent != null)
    {
      if (paramDeviceConnectEvent.getConnected() == 1)
      {
        logInfo("[[ClientConnect]]>>>>Connect to " + paramDeviceConnectEvent.getIp() + " via milink >>>>> success + connCount=" + paramDeviceConnectEvent.getConnCount());
        if ((this.targetDevice != null) && (paramDeviceConnectEvent.getIp().equals(this.targetDevice.ip)))
        {
          if ((this.targetDevice.hasTVSInstalled()) && (paramDeviceConnectEvent.getConnCount() == 1))
          {
            logInfo("[[ClientConnect]]-->the milink device has tvs installed. ");
            if (this.milinkAdapter != null)
            {
              this.milinkAdapter.startApp(this.tvdPackage, "");
            }
            else
            {
              onConnectFailed();
            }
          }
          else
          {
            logInfo("[[ClientConnect]]>>>>Connect to " + paramDeviceConnectEvent.getIp() + " via milink >>>>> success + no need to connect tvs");
            onConnectSuccess();
          }
        }
      }
      else
      {
        logInfo("[[ClientConnect]]>>>>Connect to " + paramDeviceConnectEvent.getIp() + " >>>>> failed");
        if ((this.targetDevice != null) && (paramDeviceConnectEvent.getIp().equals(this.targetDevice.ip)))
        {
          Runnable localRunnable = takePendingCallback();
          if (localRunnable != null)
          {
            localRunnable.run();
          }
          else
          {
            handleState(5);
          }
        }
      }
    }
  }

  public void onEvent(GetDeviceNameEvent paramGetDeviceNameEvent)
  {
  }

  public void onEvent(GetInstalledAppsEvent paramGetInstalledAppsEvent)
  {
    // For the current device's IP, marks the daemon installed only if the device is CONNECTED and
    // lists the daemon package with a version code of at least 10301. In every other case with a
    // non-null app list, both the installed and server-started flags are cleared; a failed event
    // or a null list changes nothing.
    if (paramGetInstalledAppsEvent.success)
    {
      Device localDevice = getInstance().getCurrentDevice();
      if ((localDevice != null) && (!TextUtils.isEmpty(localDevice.ip)) && (localDevice.ip.equals(paramGetInstalledAppsEvent.ip)))
      {
        List<PackageInfo> localList = paramGetInstalledAppsEvent.apps;
        if (localList != null)
        {
          for (PackageInfo localPackageInfo : localList)
          {
            if ((localDevice.state == Device.ConnectState.CONNECTED) && (this.tvdPackage.equals(localPackageInfo.getPkgName())) && (10301 <= localPackageInfo.getVerCode()))
            {
              localDevice.setTVSInstalled(true);
              return;
            }
          }
          localDevice.setTVSInstalled(false);
          localDevice.setTvdServerStarted(false);
        }
      }
    }
  }

  public void onEvent(InstallEvent paramInstallEvent)
  {
    LogUtil.log("milinkAdapter", paramInstallEvent.toString());
    // A failed event with a real error code shows the parsed error text. A finished event notifies
    // the matching install commands. A progress event becomes local socket response broadcasts for
    // the last pending install of that package: STARTED sends a download response and a download
    // start, and DOWNLOAD_FINISH sends a finish. These use the action this class's own receiver is
    // registered for.
    if ((!paramInstallEvent.isSuccess()) && (paramInstallEvent.getErrorCode() != InstallEvent.ERROR_NO_ERROR))
    {
      String str = InstallEvent.parseError(paramInstallEvent.getErrorCode());
      if (!TextUtils.isEmpty(str))
      {
        ToastUtil.show(TvAssistantAplication.getInstance(), str);
      }
    }
    else if (!paramInstallEvent.isProgress())
    {
      synchronized (this.pendingRequests)
      {
        List<BaseCmd> localList = new LinkedList<BaseCmd>();
        // On completion the pending InstallCmd whose package matches receives onResult and is
        // removed; the installs of other packages stay pending.
        for (BaseCmd localBaseCmd : this.pendingRequests)
        {
          if (localBaseCmd instanceof InstallCmd)
          {
            InstallCmd localInstallCmd = (InstallCmd)localBaseCmd;
            if ((localInstallCmd.appInfo != null) && (localInstallCmd.appInfo.packageName != null) && (localInstallCmd.appInfo.packageName.equals(paramInstallEvent.getPackageName())))
            {
              localInstallCmd.onResult(localBaseCmd.connectId, localBaseCmd.getCommand(), paramInstallEvent.isSuccess() ? "SUCCESS" : "FAILURE");
              localList.add(localBaseCmd);
            }
          }
        }
        this.pendingRequests.removeAll(localList);
      }
    }
    else
    {
      InstallCmd localInstallCmd = null;
      int i;
      synchronized (this.pendingRequests)
      {
        i = -1;
        for (BaseCmd localBaseCmd : this.pendingRequests)
        {
          if (localBaseCmd instanceof InstallCmd)
          {
            InstallCmd localInstallCmd1 = (InstallCmd)localBaseCmd;
            if ((localInstallCmd1.appInfo != null) && (localInstallCmd1.appInfo.packageName != null) && (localInstallCmd1.appInfo.packageName.equals(paramInstallEvent.getPackageName())))
            {
              localInstallCmd = localInstallCmd1;
              i = localBaseCmd.connectId;
            }
          }
        }
      }
      if ((i != -1) && (localInstallCmd != null))
      {
        LocalBroadcastManager localLocalBroadcastManager = LocalBroadcastManager.getInstance(this.appContext);
        if (paramInstallEvent.getProgress() == InstallEvent.STARTED)
        {
          Intent localIntent1 = new Intent();
          localIntent1.setAction("com.cyvolio.socket.responsedata");
          localIntent1.putExtra("type", MessageType.DOWNLOAD_RESPONSE);
          BodyDownloadStatus localBodyDownloadStatus1 = new BodyDownloadStatus(0, paramInstallEvent.getPackageName(), "", GetAppListResponse.SimpleAppInfo.toJson(localInstallCmd.appInfo));
          localIntent1.putExtra("data", new DataDownloadRespone(localInstallCmd.requestId.intValue(), 0L, 0, localBodyDownloadStatus1));
          localLocalBroadcastManager.sendBroadcast(localIntent1);
          Intent localIntent2 = new Intent();
          localIntent2.setAction("com.cyvolio.socket.responsedata");
          localIntent2.putExtra("type", MessageType.DOWNLOAD_START_RESPONSE);
          BodyDownloadStatus localBodyDownloadStatus2 = new BodyDownloadStatus(0, paramInstallEvent.getPackageName(), "", GetAppListResponse.SimpleAppInfo.toJson(localInstallCmd.appInfo));
          localIntent2.putExtra("data", new DataDownloadStart(localInstallCmd.requestId.intValue(), 0L, 0, localBodyDownloadStatus2));
          localLocalBroadcastManager.sendBroadcast(localIntent2);
        }
        else if (paramInstallEvent.getProgress() == InstallEvent.DOWNLOAD_FINISH)
        {
          Intent localIntent3 = new Intent();
          localIntent3.setAction("com.cyvolio.socket.responsedata");
          BodyDownloadFinish localBodyDownloadFinish = new BodyDownloadFinish(0, "", paramInstallEvent.getPackageName(), GetAppListResponse.SimpleAppInfo.toJson(localInstallCmd.appInfo));
          DataDownloadFinish localDataDownloadFinish = new DataDownloadFinish(0L, 0, localBodyDownloadFinish);
          localIntent3.putExtra("type", MessageType.DOWNLOAD_FINISH_RESPONSE);
          localIntent3.putExtra("data", localDataDownloadFinish);
          localLocalBroadcastManager.sendBroadcast(localIntent3);
        }
      }
    }
  }

  public void onEvent(StartAppEvent paramStartAppEvent)
  {
    LogUtil.log("[[milinkAdapter]]==> receive start EVENT " + (paramStartAppEvent == null ? "null" : paramStartAppEvent.toString()));
    if (this.targetDevice != null)
    {
      LogUtil.log("[[milinkAdapter]]==>" + this.targetDevice.state);
    }
    // When the daemon package starts during an attempt, the worker connect message is replaced by
    // one that carries the current connectId and arg2 1 and is sent 2000 ms later.
    if ((this.targetDevice != null) && (this.targetDevice.state == Device.ConnectState.CONNECTING) && (paramStartAppEvent != null) && (this.tvdPackage.equals(paramStartAppEvent.getPackageName())))
    {
      LogUtil.log("[[milinkAdapter]]==> receive start EVENT + State=" + this.targetDevice.state);
      this.workHandler.removeMessages(R.id.msg_adbclient_connect);
      Message localMessage = this.workHandler.obtainMessage(R.id.msg_adbclient_connect, this.connectId, 1, copyCurrentDevice());
      this.workHandler.sendMessageDelayed(localMessage, 2000L);
    }
  }

  public void onEvent(UninstallEvent paramUninstallEvent)
  {
    synchronized (this.pendingRequests)
    {
      List<BaseCmd> localList = new LinkedList<BaseCmd>();
      // The pending UninstallCmd whose package matches receives onResult and is removed; the
      // uninstalls of other packages stay pending.
      for (BaseCmd localBaseCmd : this.pendingRequests)
      {
        if (localBaseCmd instanceof UninstallCmd)
        {
          UninstallCmd localUninstallCmd = (UninstallCmd)localBaseCmd;
          if ((localUninstallCmd.packageName != null) && (localUninstallCmd.packageName.equals(paramUninstallEvent.getPackageName())))
          {
            localUninstallCmd.onResult(localBaseCmd.connectId, localBaseCmd.getCommand(), paramUninstallEvent.isSuccess() ? "SUCCESS" : "FAILURE");
            localList.add(localBaseCmd);
          }
        }
      }
      this.pendingRequests.removeAll(localList);
    }
  }

  public void onEvent(OnAutoReconnectEvent paramOnAutoReconnectEvent)
  {
    // Ends an automatic reconnect: later successes send no notification until an event arrives
    // outside auto reconnect, and status 2 tears the connection down with reason 2.
    if (this.autoReconnecting)
    {
      this.autoReconnecting = false;
      this.notifyOnConnect = false;
      if (paramOnAutoReconnectEvent.status == 2)
      {
        disconnect(2);
      }
    }
    else
    {
      this.notifyOnConnect = true;
    }
  }
}
