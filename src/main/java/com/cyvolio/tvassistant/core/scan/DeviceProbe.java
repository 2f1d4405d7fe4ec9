/*
 * Tracks one address being probed, with a volatile cancel flag that the result callback checks
 * before acting.
 */
package com.cyvolio.tvassistant.core.scan;

class DeviceProbe {
    private String ip;
    private volatile boolean cancelled = false;

    public DeviceProbe(String ip){
        this.ip = ip;
    }

    public String getIp() {
        return ip;
    }

    public void cancel() {
        this.cancelled = true;
    }

    public boolean isCancelled() {
        return this.cancelled;
    }
}
