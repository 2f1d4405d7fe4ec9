/*
 * Target address and port of one remote-service probe, with a volatile cancel flag read by the
 * result callback.
 */
package com.cyvolio.tvassistant.core.scan;

class RemoteProbe {

	final RemoteServerScanner scanner;
	public volatile boolean cancelled;
	public String ip;
	public int port;
	

	RemoteProbe(RemoteServerScanner scanner) {
		this.scanner = scanner;		
	}
	
	public void cancel() {
		this.cancelled = true;
	}
	
	public boolean isCancelled() {
		return this.cancelled;
	}
}
