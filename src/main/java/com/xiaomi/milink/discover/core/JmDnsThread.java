/*
 * Runs one dedicated looper thread that owns a single JmDNS instance bound to a local IPv4 address
 * chosen by one of the two resolvers. Public methods only post Runnable tasks to that thread's
 * handler, so registration, removal, subscription and restarts run in posting order on one thread,
 * and JmDnsListener callbacks come back through the same handler. The byte-array lock guards
 * creating, closing and using jmDns. Callers must start the thread first: until run() creates the
 * handler, every posting method logs and fails. stopService ends the loop, after which run()
 * closes JmDNS and drops the multicast lock.
 */
package com.xiaomi.milink.discover.core;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.evlerio.airkan.common.ServiceInfo;
import com.xiaomi.milink.udt.util.UdtSettings;

import java.net.InetAddress;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.jmdns.JmDNS;
import javax.jmdns.impl.HostInfo;
import javax.jmdns.impl.JmDNSImpl;

public class JmDnsThread extends Thread
{
    /**
     * Set true just before Looper.loop() and false once it returns; isRunning reads it from other
     * threads.
     */
    private volatile AtomicBoolean running;

    /**
     * Receives the completed service records built by AddServiceTask.
     */
    final DiscoverManager2 callback;

    /**
     * Used to reach the connectivity, Wi-Fi and Ethernet system services for address lookup and
     * the multicast lock.
     */
    private final Context context;

    /**
     * 支持Ethernet
     */
    private final boolean ethernetEnabled;

    /**
     * The empty array serves only as a monitor, held by startJmDns, stopJmDns, doRegisterService,
     * doRemoveService and isLocalAddressValid while they create, close or use jmDns.
     */
    private byte[] lock;

    /**
     * Created and acquired at the start of run() and released after the loop ends; it is null
     * outside that span.
     */
    private WifiManager.MulticastLock multicastLock;

    private JmDnsListener listener;

    /**
     * Holds the last address resolved by startJmDns or isLocalAddressValid, and may be null.
     */
    private InetAddress localAddress;

    /**
     * Bound to this thread's looper in run() and null until then, which is how the posting methods
     * detect that the thread has not started.
     */
    private Handler handler;

    /**
     * Null until startJmDns succeeds and null again after stopJmDns; it is package-visible so
     * AddServiceTask can query it.
     */
    JmDNS jmDns;

    public JmDnsThread(final Context localContext, final DiscoverManager2 discoverManager)
    {
        this.running = new AtomicBoolean(false);
        this.lock = new byte[0];
        this.multicastLock = null;
        this.listener = new JmDnsListener(this);
        this.localAddress = null;
        this.handler = null;
        this.jmDns = null;
        this.context = localContext;
        this.callback = discoverManager;
        this.ethernetEnabled = UdtSettings.isEthernetSupported();
    }

    /**
     * integer to bytes, least significant byte first
     *
     * @param n value
     *
     * @return byte[]
     */
    static byte[] intToBytes(final int n)
    {
        // For n = 0x0100A8C0 the result is {0xC0, 0xA8, 0x00, 0x01}, which
        // InetAddress.getByAddress reads as 192.168.0.1. The resolvers pass DhcpInfo.ipAddress
        // through this method before building an address.
        final byte[] b = new byte[4];

        b[3] = (byte) (n >> 24 & 0xff);
        b[2] = (byte) (n >> 16 & 0xff);
        b[1] = (byte) (n >> 8 & 0xff);
        b[0] = (byte) (n & 0xff);
        return b;
    }

    /**
     * Runs on the looper thread through RegisterServiceTask. It returns 0 when the service is
     * registered now or a matching one already exists. It returns -1 when JmDNS is absent, when
     * building or registering the record throws, or when the record's key is null.
     */
    int doRegisterService(final ServiceInfo serviceInfo)
    {
        Log.d("UDTJmDNSThread", "To REGIST: " + serviceInfo.name + "." + serviceInfo.type + " port:" + serviceInfo.port + " text:" + serviceInfo.text);

        synchronized (lock)
        {
            if (jmDns == null)
            {
                Log.w("UDTJmDNSThread", "JmDNS not available");
                return -1;
            }

            // Matching uses a name prefix plus a case-insensitive type, and it is checked with the
            // name as passed, before the dot and backslash replacement below.
            final boolean serviceRegistered = isServiceRegistered(serviceInfo);
            if (serviceRegistered)
            {
                Log.i("UDTJmDNSThread", "Service already registered");
                return 0;
            }

            try
            {
                // Dots and backslashes in the name become spaces, and the caller's ServiceInfo is
                // changed in place; for example, "Living.Room" is registered as "Living Room".
                final String name = serviceInfo.name.replaceAll("\\.", " ");
                serviceInfo.name = name;
                final String name2 = serviceInfo.name.replaceAll("\\\\", " ");
                serviceInfo.name = name2;
                // Weight and priority are 0 and the record is not persistent; the text string
                // becomes the TXT data.
                final javax.jmdns.ServiceInfo fromType = javax.jmdns.ServiceInfo.create(serviceInfo.type, serviceInfo.name, serviceInfo.port, 0, 0, false, serviceInfo.text);
                if (fromType.getKey() != null)
                {
                    Log.i("UDTJmDNSThread", "Service info key: " + fromType.getKey());
                    Log.d("UDTJmDNSThread", "REGIST SERVICE: " + serviceInfo.name + "." + serviceInfo.type);
                    jmDns.registerService(fromType);
                    Log.d("UDTJmDNSThread", "REGISTER DONE: " + serviceInfo.name + "." + serviceInfo.type + " port:" + serviceInfo.port + " text:" + serviceInfo.text);
                    return 0;
                }
                else
                {
                    Log.w("UDTJmDNSThread", "Service info key is null");
                }
            }
            catch (Exception ex)
            {
                Log.e("UDTJmDNSThread", "Regist service error: " + ex.toString());
                return -1;
            }
        }

        // Reached only when the created record had a null key.
        return -1;
    }

    /**
     * If jmDns is null when this runs, the subscription is dropped. No later startJmDns or restart
     * adds it back.
     */
    void addServiceTypeListener(final String s)
    {
        if (jmDns != null)
        {
            jmDns.addServiceListener(s, listener);
            return;
        }
        Log.e("UDTJmDNSThread", "JmDNS not available!");
    }

    /**
     * Unregisters every registered service whose name starts with the given name and whose type
     * matches ignoring case, so "TV" removes both "TV" and "TV (2)". It returns 0 whenever JmDNS
     * exists, even if nothing matched.
     */
    int doRemoveService(final ServiceInfo serviceInfo)
    {
        Log.d("UDTJmDNSThread", "To REMOVE: " + serviceInfo.name + "." + serviceInfo.type + " port:" + serviceInfo.port + " text:" + serviceInfo.text);

        synchronized (lock)
        {
            if (jmDns == null)
            {
                Log.w("UDTJmDNSThread", "JmDNS not available");
                return -1;
            }

            for (final javax.jmdns.ServiceInfo jmDNS : ((JmDNSImpl) jmDns).getServices().values())
            {
                final String serviceName = jmDNS.getName();
                final String serviceType = jmDNS.getType();
                if (serviceName.startsWith(serviceInfo.name) && serviceType.equalsIgnoreCase(serviceInfo.type))
                {
                    Log.d("UDTJmDNSThread", "REMOVE SERVICE: " + serviceName + "." + serviceType);
                    jmDns.unregisterService(jmDNS);
                    Log.d("UDTJmDNSThread", "REMOVE DONE: " + serviceName + "." + serviceType + " port:" + serviceInfo.port + " text:" + serviceInfo.text);
                }
            }

            return 0;
        }
    }

    void removeServiceTypeListener(final String s)
    {
        if (jmDns != null)
        {
            jmDns.removeServiceListener(s, listener);
            return;
        }
        Log.e("UDTJmDNSThread", "JmDNS not available!");
    }

    /**
     * Called only from doRegisterService, under the lock and after its null check, because it
     * casts and dereferences jmDns directly.
     */
    private boolean isServiceRegistered(final ServiceInfo serviceInfo)
    {

        for (final javax.jmdns.ServiceInfo jmDNS : ((JmDNSImpl) jmDns).getServices().values())
        {
            if (jmDNS.getName().startsWith(serviceInfo.name) && serviceInfo.type.equalsIgnoreCase(jmDNS.getType()))
            {
                Log.i("UDTJmDNSThread", "Exist: " + jmDNS.getName() + jmDNS.getType() + jmDNS.getPort());
                return true;
            }
        }

        return false;
    }

    /**
     * Does nothing if an instance exists. Otherwise it resolves the address, filling the netmask
     * only for the log line, and creates JmDNS. On any failure jmDns stays null, and later
     * operations log JmDNS as unavailable.
     */
    final void startJmDns()
    {
        synchronized (lock)
        {
            if (jmDns == null)
            {
                final int[] netmask = new int[1];
                if (ethernetEnabled)
                {
                    localAddress = WifiEthernetAddressResolver.resolveWifiOrEthernetAddress(context, netmask);
                }
                else
                {
                    localAddress = WifiAddressResolver.resolveWifiAddress(context, netmask);
                }

                if (localAddress != null)
                {
                    Log.i("UDTJmDNSThread", "IP: " + localAddress + " NetMask: " + String.format("%08x", netmask[0]));
                    // The host name is a fixed prefix plus the current millisecond time cast to
                    // int; the cast keeps only the low 32 bits, so the number can be negative.
                    final String hostName = "milink" + Integer.toString((int) System.currentTimeMillis());

                    try
                    {
                        jmDns = JmDNS.create(localAddress, hostName);
                        Log.i("UDTJmDNSThread", "Create JmDNS success");
                    }
                    catch (Exception ex)
                    {
                        Log.e("UDTJmDNSThread", "Create JmDNS failed: " + ex.toString());
                    }
                }
                else
                {
                    Log.e("UDTJmDNSThread", "Local address is null");
                }
            }
            else
            {
                Log.i("UDTJmDNSThread", "JmDNS already available");
            }

        }
    }

    /**
     * Called on JmDNS callback threads. Posting hands the possibly waiting getServiceInfo lookup
     * to the looper thread instead of running it inside the callback.
     */
    final void onServiceFound(final ServiceInfo serviceInfo)
    {
        handler.post(new AddServiceTask(this, serviceInfo));
    }

    /**
     * Unregisters and closes under the lock, each in its own try, so a failure in the first step
     * does not skip the second. jmDns is cleared even if close throws, so the next startJmDns
     * creates a fresh instance.
     */
    final void stopJmDns()
    {
        synchronized (lock)
        {
            if (jmDns != null)
            {
                // unregister all services
                try
                {
                    jmDns.unregisterAllServices();
                }
                catch (Exception e)
                {
                    Log.e("UDTJmDNSThread", "unregisterAllServices error:" + e.toString());
                }

                try
                {
                    ((JmDNSImpl) jmDns).close();
                    Log.i("UDTJmDNSThread", "Close JmDNS success");
                }
                catch (Exception ex)
                {
                    Log.e("UDTJmDNSThread", "Close JmDNS failed: " + ex.toString());
                }

                jmDns = null;
            }
            else
            {
                Log.i("UDTJmDNSThread", "JmDNS not available");
            }

        }
    }

    final void onServiceRemoved(final ServiceInfo serviceInfo)
    {
        // Same hand-off as onServiceFound, using RemoveServiceTask2 for departures.
        handler.post(new RemoveServiceTask2(this, serviceInfo));
    }

    /**
     * Creates and acquires the multicast lock once, so multicast packets reach JmDNS while the
     * thread runs. A second call while the lock exists does nothing.
     */
    private void acquireWifiLock()
    {
        final WifiManager wifiManager = (WifiManager) this.context.getSystemService("wifi");
        if (multicastLock == null)
        {
            multicastLock = wifiManager.createMulticastLock("UDTDiscover");
            multicastLock.setReferenceCounted(true);
            Log.d("UDTJmDNSThread", "Try To acquire WiFi lock!");
            multicastLock.acquire();
            Log.d("UDTJmDNSThread", "Acquire WiFi lock success");
        }
    }

    /**
     * Releases the lock only if it is held, then drops the reference so a later acquire creates a
     * new lock.
     */
    private void releaseWifiLock()
    {
        if (multicastLock != null)
        {
            if (multicastLock.isHeld())
            {
                Log.d("UDTJmDNSThread", "mlocking, release");
                multicastLock.release();
            }
            multicastLock = null;
        }
        else
        {
            Log.d("UDTJmDNSThread", "mlock already unlocked");
        }
    }

    /**
     * regist service
     */
    public int registerService(final ServiceInfo serviceInfo)
    {
        // A return of 0 means the task was queued, not that registration succeeded; the outcome of
        // doRegisterService is only logged. A return of -1 means run() has not created the handler
        // yet.
        if (handler != null)
        {
            handler.post(new RegisterServiceTask(this, serviceInfo));
            return 0;
        }

        Log.e("UDTJmDNSThread", "Handler not available, regist service failed!");
        return -1;
    }

    /**
     * subscribe service
     */
    public int subscribeService(final String s)
    {
        // As with registerService, 0 only means queued; the listener is attached later on the
        // looper thread.
        if (handler != null)
        {
            handler.post(new SubscribeTask(this, s));
            return 0;
        }

        Log.e("UDTJmDNSThread", "Handler not available, regist subscribed service failed!");
        return -1;
    }

    public boolean isRunning()
    {
        return running.get();
    }

    /**
     * remove service
     */
    public int removeService(final ServiceInfo serviceInfo)
    {
        if (handler != null)
        {
            handler.post(new RemoveServiceTask(this, serviceInfo));
            return 0;
        }

        Log.e("UDTJmDNSThread", "Handler not available, remove service failed!");
        return -1;
    }

    /**
     * unsubscribe service
     */
    public int unsubscribeService(final String s)
    {
        if (handler != null)
        {
            handler.post(new UnsubscribeTask(this, s));
            return 0;
        }

        Log.e("UDTJmDNSThread", "Handler not available, remove subscribed service failed!");
        return -1;
    }

    /**
     * start JmDns
     */
    public void startService()
    {
        if (handler != null)
        {
            handler.post(new StartJmDnsTask(this));
            return;
        }

        Log.e("UDTJmDNSThread", "Handler not available, start JmDNS service failed!");
    }

    /**
     * reset JmDns
     */
    public void resetService()
    {
        if (handler != null)
        {
            // The new JmDNS starts with no registered services and no listeners, because stopJmDns
            // unregisters everything and startJmDns adds nothing back; callers must post their
            // registrations and subscriptions again.
            handler.post(new RestartJmDnsTask(this));
            return;
        }
        Log.e("UDTJmDNSThread", "Handler not available, reset JmDNS service failed!");
    }

    /**
     * stop JmDns
     */
    public void stopService()
    {
        if (handler != null)
        {
            // Quitting the looper lets run() continue to stopJmDns and releaseWifiLock.
            // Looper.quit discards the tasks still queued behind the stop request, so they never
            // run.
            handler.post(new StopLooperTask(this));
            return;
        }

        Log.e("UDTJmDNSThread", "Handler not available, close JmDNS service failed!");
    }

    /**
     * Checks whether the running JmDNS is still bound to the current local address.
     */
    public boolean isLocalAddressValid()
    {
        // Re-resolves the local address and overwrites localAddress. Returns true if the address
        // cannot be resolved. Returns false if jmDns is null or is closed, has no host
        // info or host address, or is bound to a different address.
        synchronized (lock)
        {
            if (jmDns != null && !((JmDNSImpl) jmDns).isClosed())
            {

                final int[] netmask = new int[1];
                if (ethernetEnabled)
                {
                    localAddress = WifiEthernetAddressResolver.resolveWifiOrEthernetAddress(context, netmask);
                }
                else
                {
                    localAddress = WifiAddressResolver.resolveWifiAddress(context, netmask);
                }
                if (localAddress == null)
                {
                    Log.e("UDTJmDNSThread", "Local address is null");
                    return true;
                }

                Log.d("UDTJmDNSThread", "Local address: " + localAddress);
                final HostInfo hostInfo = ((JmDNSImpl) jmDns).getLocalHost();
                if (hostInfo == null)
                {
                    Log.d("UDTJmDNSThread", "HostInfo is null");
                    return false;
                }

                final InetAddress jmDnsAddress = hostInfo.getInetAddress();
                if (jmDnsAddress == null)
                {
                    Log.d("UDTJmDNSThread", "JmDNS address is null");
                    return false;
                }

                Log.d("UDTJmDNSThread", "JmDNS address:" + jmDnsAddress);
                // InetAddress.equals compares raw address bytes, so this passes only when JmDNS is
                // bound to exactly the newly resolved address.
                if (localAddress.equals(jmDnsAddress))
                {
                    return true;
                }
                else
                {
                    return false;
                }
            }
            else
            {
                Log.d("UDTJmDNSThread", "JmDNS not alive");
                return false;
            }

        }
    }

    /**
     * The order matters. Looper.prepare must precede new Handler(), which binds to the current
     * thread's looper, and startService needs that handler to post the first StartJmDnsTask.
     * loop() blocks until StopLooperTask quits it, and only then are JmDNS closed and the lock
     * released.
     */
    @Override
    public void run()
    {
        Log.i("UDTJmDNSThread", "JmDNS thread started");
        acquireWifiLock();
        Looper.prepare();
        handler = new Handler();
        startService();
        running.set(true);
        Looper.loop();
        running.set(false);
        stopJmDns();
        releaseWifiLock();
        Log.i("UDTJmDNSThread", "JmDNS thread stopped");
    }
}
