/*
 * Chooses the local IPv4 address for JmDNS like WifiAddressResolver but adds an Ethernet source,
 * writing the netmask into netmask[0]. For a connected network of the type logged as Wi-Fi, it
 * reads Wi-Fi DHCP info when the Wi-Fi manager reports state 3. For the type logged as Ethernet,
 * it reads the Ethernet manager's DHCP info when getEthState() returns 2. If the chosen manager is
 * missing or in another state, or the network is not connected, it scans the interfaces and
 * reports netmask 0. It returns null for a null array, no active network, any other connected
 * type, or an exception.
 */
package com.xiaomi.milink.discover.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.ethernet.EthernetManager;
import android.net.wifi.WifiManager;
import android.util.Log;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

/**
 * 支持WIFI和以太网
 */
public class WifiEthernetAddressResolver
{
    /**
     * The array must have at least one element. Index 0 is written only on a successful DHCP read
     * or on the scan path, which sets it to 0.
     */
    static InetAddress resolveWifiOrEthernetAddress(final Context context, final int[] netmask)
    {
        InetAddress inetAddress = null;
        // At most one of these two flags becomes true, set by the switch on the active network
        // type, and it decides which DHCP source is tried.
        boolean wifiActive = false;
        boolean ethernetActive = false;
        if (netmask == null)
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
                        // A network that is not connected leaves both flags false, so neither DHCP
                        // branch runs and the lookup goes to the interface scan.
                        if (activeNetworkInfo.isConnected()) {
                            switch (activeNetworkInfo.getType())
                            {
                                // A connected type other than the two handled here returns null at
                                // once, without scanning.
                                default:
                                    Log.e("UDTJmDNSThread", "Unknown active connectivity: " + activeNetworkInfo.getType());
                                    return null;

                                case 1:
                                    Log.d("UDTJmDNSThread", "Wifi is active connectivity");
                                    wifiActive = true;
                                    break;

                                case 9:
                                    Log.d("UDTJmDNSThread", "Ethernet is active connectivity");
                                    ethernetActive = true;
                                    break;
                            }
                        }

                        // If the Wi-Fi manager is missing or in another state, control passes the
                        // Ethernet block, whose flag is false, and reaches the interface scan.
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
                                final DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
                                inetAddress = InetAddress.getByAddress(JmDnsThread.intToBytes(dhcpInfo.ipAddress));
                                netmask[0] = dhcpInfo.netmask;
                                Log.d("UDTJmDNSThread", "get wifi IP: " + inetAddress);
                                return inetAddress;
                            }
                            else
                            {
                                Log.i("UDTJmDNSThread", "wifi not enabled, ignore");
                            }
                        }
                        if (ethernetActive)
                        {
                            //Ethernet
                            final EthernetManager ethernetManager = (EthernetManager) context.getSystemService("ethernet");
                            if (ethernetManager == null)
                            {
                                Log.i("UDTJmDNSThread", "ethernet manager is not ready, ignore");
                            }
                            else if (2 == ethernetManager.getEthState())
                            {
                                // Same conversion as the Wi-Fi branch: DhcpInfo.ipAddress goes
                                // through intToBytes, and the netmask is passed on as the raw
                                // integer.
                                final DhcpInfo dhcpInfo2 = ethernetManager.getDhcpInfo();
                                inetAddress = InetAddress.getByAddress(JmDnsThread.intToBytes(dhcpInfo2.ipAddress));
                                netmask[0] = dhcpInfo2.netmask;
                                Log.d("UDTJmDNSThread", "get ethernet IP:" + inetAddress);
                                return inetAddress;
                            }
                            else
                            {
                                Log.i("UDTJmDNSThread", "ethernet not enabled, ignore");
                            }
                        }
                        final Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
                        inetAddress = null;
                        while (networkInterfaces.hasMoreElements()) {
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
                        // The scan path has no netmask source, so 0 is written.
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
                // Any exception, including one from the DHCP or interface calls, is printed and
                // null is returned.
                ex.printStackTrace();
            }
            return null;
        }
    }
}
