/*
 * Executor task that calls stopDiscovery in queue order; stopping when not started does nothing.
 */
package com.cyvolio.tvassistant.discovery;

class StopDiscoveryTask implements Runnable {
    final MdnsDiscovery discovery;

    StopDiscoveryTask(MdnsDiscovery mdnsdiscovery) {
        discovery = mdnsdiscovery;
    }

    @Override
    public void run() {
        discovery.stopDiscovery();
    }
}
