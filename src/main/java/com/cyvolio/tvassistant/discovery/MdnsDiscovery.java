/*
 * Singleton that runs MiLink-based discovery of TV devices and keeps confirmed ones in
 * devicesByIp. It tells MdnsDeviceListeners about additions, updates and removals. Start, stop and
 * restart are queued on one background thread, so they run one at a time in call order.
 * DiscoverListener records each discovered device in foundDevices and opens a MilinkAdapter2 to
 * it. The resulting CheckMethodEvent reaches onEvent through EventBus; onEvent closes that adapter
 * and, on success, promotes the device. Stopping clears confirmed devices, closes pending adapters
 * and unregisters from EventBus.
 */
package com.cyvolio.tvassistant.discovery;

import com.plugin.common.utils.LogUtil;
import com.xiaomi.milink.udt.api.DiscoverManager;
import com.xiaomi.milink.udt.api.UDTClient;
import com.cyvolio.tvassistant.TvAssistantAplication;
import com.cyvolio.tvassistant.core.event.CheckMethodEvent;
import com.cyvolio.tvassistant.core.milink.MilinkAdapter;
import com.cyvolio.tvassistant.core.milink.MilinkAdapter2;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * mDNS设备发现
 */
public class MdnsDiscovery {
	
	private static MdnsDiscovery instance = new MdnsDiscovery();
	
	/**
	 * Guards start and stop so discovery is set up once until the next stop.
	 */
	private AtomicBoolean started = new AtomicBoolean(false);
	private javax.jmdns.JmDNS jmdnsServer = null;
	private javax.jmdns.ServiceInfo jmdnsInfo = null;
	
	/**
	 * Confirmed devices by IP, locked on itself for compound updates; getDevices hands out this
	 * same table.
	 */
	Hashtable<String, TvdDevice> devicesByIp = new Hashtable<String, TvdDevice>();
	List<MdnsDeviceListener> listeners = new ArrayList<MdnsDeviceListener>();
	/**
	 * A single thread, so queued start, stop and restart tasks never overlap.
	 */
	private ExecutorService executor = Executors.newSingleThreadExecutor();
	
	public static MdnsDiscovery getInstance() {
		return instance;
	}
	
	
	final synchronized void startDiscovery() {
		// getAndSet makes a second start a no-op while discovery runs.
		if (!started.getAndSet(true)) {
			// The manager reports through discoverListener, which shares this object's maps.
			discoverManager = new DiscoverManager(new UDTClient(3333),
					TvAssistantAplication.getInstance(), discoverListener);
		       discoverManager.startDiscoverManager();
		       // foundDevices is cleared on start rather than on stop, so entries left from before
		       // a stop remain until the next start.
		       foundDevices.clear();
		       // Registered so onEvent receives CheckMethodEvent; unregistered in stopDiscovery.
		       EventBus.getDefault().register(this);
		}
	}
	
	final synchronized void stopDiscovery() {
		if (started.get()) {
			synchronized (devicesByIp) {
				devicesByIp.clear();
			}
			if (discoverManager != null) {
				discoverManager.closeDiscoverManager();
				discoverManager = null;
			}
			// ready becomes true again only when a new manager calls onDiscoverManagerReady.
			ready.compareAndSet(true, false);
			
			// 先复制一份，清空后仍能逐个关闭
			Collection<MilinkAdapter2> mds = new ArrayList<MilinkAdapter2>(milinkDevices.values());
			milinkDevices.clear();
			for (MilinkAdapter2 adpter2 : mds) {
				try {
					// A close failure is printed and the loop goes on, so the remaining adapters
					// are still closed.
					adpter2.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			EventBus.getDefault().unregister(this);

			// Cleared only after all teardown, so the next startDiscovery builds a fresh manager.
			started.set(false);
		}
	}
	
	static void log(String log) {
		LogUtil.log("MdnsDiscovery", log);
	}
	
	public void addListener(MdnsDeviceListener listener) {
		synchronized (listeners) {
			// Duplicates are allowed; a listener added twice is called twice.
			listeners.add(listener);
		}
	}
	
	public void removeListener(MdnsDeviceListener listener) {
		synchronized (listeners) {
			listeners.remove(listener);
		}
	}

	public void startAsync() {
		executor.execute(new StartDiscoveryTask(this));
	}
	
	public void stopAsync() {
		executor.execute(new StopDiscoveryTask(this));
	}
	
	public void restartAsync() {
		executor.execute(new RestartDiscoveryTask(this));
	}
	
	/**
	 * Callers get the live table, not a copy, so its contents change as discovery runs.
	 */
	public Hashtable<String, TvdDevice> getDevices() {
		return devicesByIp;
	}

	/**
	 * Created once with this instance and passed to each new DiscoverManager.
	 */
	private DiscoverManager.OnDiscoverListener discoverListener = new DiscoverListener(this);
	DiscoverManager discoverManager = null;
	AtomicBoolean ready = new AtomicBoolean(false);
	private MilinkAdapter milinkManager = null;

	public void onEvent(CheckMethodEvent event) {
		if (event == null) {
			return ;
		}
		log(event.toString());
		// Each check result ends the probing connection for its IP, whether or not it succeeded.
		MilinkAdapter2 adapter2 = milinkDevices.remove(event.getIp());
		if (adapter2 != null) {
			try {
				adapter2.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}


		log("[[milink]]--> receive new MilinkDevice Event " + event.toString());
		// Only an IP still waiting in foundDevices is promoted. It is removed, so a repeated event
		// for the same IP does nothing more.
		TvdDevice discoverDevice = foundDevices.get(event.getIp());
		if (event.isConnected() && discoverDevice != null) {
			foundDevices.remove(discoverDevice.ip);
			discoverDevice.hasTVDInstalled = event.hasTVS();

			// Listeners are copied under their own lock, and that lock is released before
			// devicesByIp is locked, so the two locks are not nested here.
			List<MdnsDeviceListener> snapshot;
			synchronized (listeners) {
				snapshot = new ArrayList<MdnsDeviceListener>(listeners);
			}

			synchronized (devicesByIp) {
				if (devicesByIp.containsKey(discoverDevice.ip)) {
					TvdDevice device = devicesByIp.get(discoverDevice.ip);
					// For a MiLink device, only the stored entry's name changes, but listeners
					// receive the new object, not the stored one.
					if (discoverDevice.isMiLinkDevice) {
						device.deviceName = discoverDevice.deviceName;
						for (MdnsDeviceListener listener : snapshot) {
							listener.onDeviceUpdated(discoverDevice);
						}
					} else if (shouldReplace(discoverDevice, device)) {
						devicesByIp.put(discoverDevice.ip, discoverDevice);
						for (MdnsDeviceListener listener : snapshot) {
							listener.onDeviceUpdated(discoverDevice);
						}
					}
				} else {
					devicesByIp.put(discoverDevice.ip, discoverDevice);
					for (MdnsDeviceListener listener : snapshot) {
						listener.onDeviceAdded(discoverDevice);
					}
				}
			}
		}

	}

	private boolean shouldReplace(TvdDevice newDevice, TvdDevice oldDevice) {
		// 版本高的替换版本低的；版本相同时，新设备是播放器而旧设备不是则不替换
		if (newDevice.version > oldDevice.version) {
			return true;
		}
		else if (newDevice.version < oldDevice.version) {
			return false;
		}

		// Other equal-version pairs replace, e.g. two players, or a non-player over an old player.
		if (newDevice.isPlayer && !oldDevice.isPlayer) {
			return false;
		}
		else {
			return true;
		}
	}

	/**
	 * Discovered but not yet confirmed devices by IP, filled by DiscoverListener and drained by
	 * onEvent.
	 */
	Map<String, TvdDevice> foundDevices = new Hashtable<String, TvdDevice>();
	/**
	 * Open MilinkAdapter2 per IP, closed in onEvent or stopDiscovery.
	 */
	Map<String, MilinkAdapter2> milinkDevices = new Hashtable<String,MilinkAdapter2 >();
	
}
