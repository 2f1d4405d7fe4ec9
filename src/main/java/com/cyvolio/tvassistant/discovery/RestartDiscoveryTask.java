/*
 * Executor task that stops and then starts discovery, so a restart works whether or not discovery
 * was running.
 */
package com.cyvolio.tvassistant.discovery;

class RestartDiscoveryTask implements Runnable {
    final MdnsDiscovery discovery;

    RestartDiscoveryTask(MdnsDiscovery mdnsdiscovery) {
        discovery = mdnsdiscovery;
    }

    @Override
    public void run() {
        discovery.stopDiscovery();
        discovery.startDiscovery();
    }
}
