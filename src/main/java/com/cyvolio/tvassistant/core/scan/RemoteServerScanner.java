/*
 * Probes ip and port pairs for a remote service by sending SysInfoRequests through
 * RequestDispatcher. RemoteProbeCallback turns each reply into a RemoteServer in the shared
 * servers list. The scanner also reads the Wi-Fi DHCP gateway so the callback can tell the gateway
 * apart from other hosts. stop() empties the list and cancels all outstanding probes.
 */
package com.cyvolio.tvassistant.core.scan;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.text.format.Formatter;

import com.plugin.common.utils.LogUtil;
import com.cyvolio.tvassistant.TvAssistantAplication;
import com.cyvolio.tvassistant.common.RequestDispatcher;
import com.cyvolio.tvassistant.protocol.SysInfoRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 远程设备扫描
 */
public class RemoteServerScanner {


	RemoteServerListener listener = null;
	/**
	 * Shared with RemoteProbeCallback and always touched under its own lock.
	 */
	List<RemoteServer> servers = new ArrayList<RemoteServer>();
	private List<RemoteProbe> probes = new ArrayList<RemoteProbe>();
	private Context context = null;

	public RemoteServerScanner() {
		this.context = TvAssistantAplication.getInstance();

	}

	/**
	 * 发送探测请求
	 */
	private void sendProbe(final RemoteProbe probe) {

		// Unlike DeviceScanner, the address is not checked here, so every probe sends a request.
		SysInfoRequest request = new SysInfoRequest(probe.ip, probe.port);
		request.callback = new RemoteProbeCallback(RemoteServerScanner.this,
				probe);
		RequestDispatcher.getInstance().send(request);
	}

	/**
	 * Returns the DHCP gateway as dotted text, or null when there is no DHCP info or the formatted
	 * text is empty; each reply reads it afresh.
	 */
	final String getGatewayAddress() {
		WifiManager wifiManager = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		DhcpInfo info = wifiManager.getDhcpInfo();
		if (info != null) {
			String address = Formatter.formatIpAddress(info.gateway);
			if (!TextUtils.isEmpty(address)) {
				LogUtil.debug("网关地址：" + address);
				return address;
			}
		}
		return null;
	}

	/**
	 * 检测指定IP地址是否有远程服务
	 */
	public RemoteProbe probe(String ip, int port) {
		RemoteProbe probe = new RemoteProbe(this);
		probe.ip = ip;
		probe.port = port;
		synchronized (probes) {
			this.probes.add(probe);
		}
		// The probe is registered before sending, so stop() can cancel it however quickly the
		// reply comes.
		sendProbe(probe);
		return probe;
	}

	/**
	 * 设置扫描结果监听器
	 */
	public void setListener(RemoteServerListener listener) {
		this.listener = listener;
	}

	/**
	 * 停止扫描
	 */
	public void stop() {
		// Cancelling each probe makes any late reply drop itself at the cancel check in
		// RemoteProbeCallback.
		synchronized (servers) {
			this.servers.clear();
		}
		synchronized (probes) {
			for (RemoteProbe probe : this.probes) {
				probe.cancel();
			}
			this.probes.clear();
		}
	}

}
