/*
 * Picks the local IPv4 address for JmDNS and reports a netmask through the one-element netmask
 * array. When the active connected network is the type the code logs as Wi-Fi and the Wi-Fi
 * manager reports state 3, the address and netmask come from the Wi-Fi DHCP info. Otherwise, for
 * Ethernet, for Wi-Fi in another state or for a network that is present but not connected, it
 * scans the network interfaces and sets the netmask to 0. Null comes back for a null array, a
 * missing connectivity manager, no active network, an unknown connected type, an exception, or a
 * scan that finds no IPv4 address.
 */
package com.xiaomi.milink.discover.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

/**
 * 仅支持WIFI
 */
public class WifiAddressResolver
{
    /**
     * Callers must pass an array with at least one element. Only index 0 is written, and it is
     * left untouched on the early null returns and when an exception is caught.
     */
    static InetAddress resolveWifiAddress(final Context context, final int[] netmask)
    {
        InetAddress inetAddress = null;
        boolean wifiActive = false;
        if(netmask == null)
        {
            Log.e("UDTJmDNSThread", "invalid parameter.");
            return null;
        }
        else
        {
            try
            {
                final ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
                if (connectivityManager == null)
                {
                    Log.w("UDTJmDNSThread", "connectivity manager is null");
                    return null;
                }
                else
                {
                    final NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                    if (activeNetworkInfo != null)
                    {
                        // A network that is present but not connected skips the switch, leaves
                        // wifiActive false and goes straight to the interface scan.
                        if (activeNetworkInfo.isConnected()) {
                            switch (activeNetworkInfo.getType())
                            {
                                // Any connected type other than the two logged cases ends the
                                // lookup with null, with no interface scan.
                                default:
                                    Log.e("UDTJmDNSThread", "Unknown active connectivity: " + activeNetworkInfo.getType());
                                    return null;

                                case 1:
                                    Log.d("UDTJmDNSThread", "Wifi is active connectivity");
                                    wifiActive = true;
                                    break;

                                // The type logged as Ethernet is only noted here; this resolver
                                // has no Ethernet branch, so it falls through to the interface
                                // scan.
                                case 9:
                                    Log.d("UDTJmDNSThread", "Ethernet is active connectivity");
                                    break;
                            }
                        }
                        if (wifiActive)
                        {
                            //WIFI
                            final WifiManager wifiManager = (WifiManager) context.getSystemService("wifi");
                            if (wifiManager == null)
                            {
                                Log.i("UDTJmDNSThread", "wifi manager is not ready, ignore");
                            }
                            else if (3 == wifiManager.getWifiState())
                            {
                                // Reached only when getWifiState() returns 3. The DHCP integer
                                // goes through JmDnsThread.intToBytes before
                                // InetAddress.getByAddress, the same as in the Ethernet-capable
                                // resolver.
                                final DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
                                inetAddress = InetAddress.getByAddress(JmDnsThread.intToBytes(dhcpInfo.ipAddress));
                                // The netmask is copied as the raw DhcpInfo integer; JmDnsThread
                                // only logs it in hex.
                                netmask[0] = dhcpInfo.netmask;
                                Log.d("UDTJmDNSThread", "get wifi IP: " + inetAddress);
                                return inetAddress;
                            }
                            else
                            {
                                Log.i("UDTJmDNSThread", "wifi not enabled, ignore");
                            }
                        }
                        // Fallback scan. The inner break keeps the first IPv4 address of each
                        // interface, but the outer loop goes on, so the result is the first IPv4
                        // address of the last non-loopback interface that has one. IPv6 addresses
                        // are only logged.
                        final Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
                        inetAddress = null;
                        while (networkInterfaces.hasMoreElements())
                        {
                            final NetworkInterface networkInterface = networkInterfaces.nextElement();
                            Log.d("UDTJmDNSThread", "DisplayName:" + networkInterface.getDisplayName());
                            Log.d("UDTJmDNSThread", "Name:" + networkInterface.getName());
                            if (!networkInterface.isLoopback())
                            {
                                final Enumeration<InetAddress> inetAddresses = networkInterface.getInetAddresses();
                                while (inetAddresses.hasMoreElements())
                                {
                                    final InetAddress inetAddress2 = inetAddresses.nextElement();
                                    if (inetAddress2 instanceof Inet4Address)
                                    {
                                        Log.d("UDTJmDNSThread", "IP:" + inetAddress2.getHostAddress());
                                        inetAddress = inetAddress2;
                                        break;
                                    }
                                    else if (inetAddress2 instanceof Inet6Address)
                                    {
                                        Log.d("UDTJmDNSThread", "IPv6:" + inetAddress2.getHostAddress());
                                    }
                                    else
                                    {
                                        Log.w("UDTJmDNSThread", "invalid ip");
                                    }
                                }
                            }
                        }
                        Log.d("UDTJmDNSThread", "IP: " + inetAddress);
                        // No netmask is known on the scan path, so 0 is reported even when an
                        // address was found.
                        netmask[0] = 0;
                        return inetAddress;
                    }
                    else
                    {
                        Log.e("UDTJmDNSThread", "There is no activeConnectivity");
                        return null;
                    }
                }
            }
            catch (Exception ex)
            {
                // The exception is printed and the method falls through to return null.
                ex.printStackTrace();
            }
            return null;
        }
    }
}
