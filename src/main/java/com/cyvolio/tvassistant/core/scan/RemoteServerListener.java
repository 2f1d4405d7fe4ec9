/*
 * Receives scan results as the full server list found so far, plus a notice when the scan
 * finishes.
 */
package com.cyvolio.tvassistant.core.scan;

import java.util.List;

public interface RemoteServerListener {

	/**
	 * 当发现远程服务器时回调
	 * 
	 * @param servers
	 *            所有发现的远程服务
	 */
	public void onServersFound(List<RemoteServer> servers);

    public void onScanFinished();
	
}
