/*
 * Holds a host name, port and sequence number for one target and turns the host into an
 * InetAddress on demand. getAddress returns null until resolve succeeds; each resolve clears the
 * previous result first, so a failed lookup leaves it null.
 */
package com.cyvolio.tvassistant.socket.net;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class NetworkAddress
{
    private String hostname = "";
    private int port = 0;
    private InetAddress address;
    private int sequence = 0;

    public NetworkAddress()
    {
    }

    public NetworkAddress(String host, int port, int seq)
    {
	hostname = host;
	this.port = port;
	this.sequence = seq;
    }

    public void resolve() throws UnknownHostException
    {
	if (address != null) {
	    address = null;
	}

	// A null host skips the lookup without throwing and leaves address null.
	if (hostname == null) {
	    System.out.println("Hostname is empty");
	    return;
	}

	address = InetAddress.getByName(hostname);
    }

    public InetAddress getAddress()
    {
	return address;
    }

    public int getPort()
    {
	return port;
    }

    public String getHostname()
    {
	return hostname;
    }

    public int getSequence()
    {
	return sequence;
    }

    @Override
    protected void finalize() throws Throwable
    {
	super.finalize();
    }

    @Override
    public String toString()
    {
	return "NetworkAddress{"
		+ "address=" + address +
		", hostname='" + hostname + '\'' +
		", port=" + port +
		'}';
    }
}
