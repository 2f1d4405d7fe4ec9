/*
 * Stand-in for the hidden Ethernet service of Android TV boxes (android.net.ethernet.EthernetManager),
 * which a phone does not have: WifiEthernetAddressResolver reads it only when UdtSettings reports
 * Ethernet, which it never does on a phone. It reports Ethernet as not connected.
 */
package android.net.ethernet;

import android.net.DhcpInfo;

public class EthernetManager {

    /** 2 is "connected" on the boxes; this stand-in has no Ethernet link. */
    public int getEthState() {
        return 0;
    }

    public DhcpInfo getDhcpInfo() {
        return null;
    }
}
