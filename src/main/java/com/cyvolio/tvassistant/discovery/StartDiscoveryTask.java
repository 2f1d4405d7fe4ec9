/*
 * Executor task that calls startDiscovery off the caller's thread; a start while already running
 * does nothing.
 */
package com.cyvolio.tvassistant.discovery;

class StartDiscoveryTask implements Runnable {
    final MdnsDiscovery discovery;

    StartDiscoveryTask(MdnsDiscovery mdnsdiscovery) {
        discovery = mdnsdiscovery;
    }

    @Override
    public void run() {
        discovery.startDiscovery();
    }
}
