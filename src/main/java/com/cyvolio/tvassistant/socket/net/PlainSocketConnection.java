/*
 * Wraps one java.net.Socket as a SocketConnection. The constructor makes an unconnected socket;
 * connect copies the address's sequence, sets TCP options, dials with a one-second timeout, then
 * sets the open flag and posts a SOCKET_CONNECTED event tagged with this object. close clears the
 * flag and closes the socket, and the stream getters read from whichever socket is current.
 */
package com.cyvolio.tvassistant.socket.net;

import com.cyvolio.tvassistant.socket.base.Event;
import com.cyvolio.tvassistant.socket.base.EventManager;
import com.cyvolio.tvassistant.socket.base.EventType;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

public class PlainSocketConnection implements SocketConnection
{
    private Socket socket;
    private boolean connected = false;
    private boolean inputClosed = false;
    private boolean outputClosed = false;
    private int sequence = 0;

    public PlainSocketConnection()
    {
	try {
	    socket = new Socket();
	} catch (Exception e) {
	    e.printStackTrace();
	    socket = null;
	}
    }

    private void setSequence(int seq)
    {
	sequence = seq;
    }

    @Override
    public void finalize()
    {
    }

    private void postEvent(EventType event)
    {
	Event evt = new Event(event, getTag(), null);
	EventManager.getInstance().post(evt);
    }

    private void markConnected()
    {
	connected = true;
	inputClosed = true;
	outputClosed = true;
    }

    @Override
    public void close()
    {
	// Cleared before the close attempt, so isOpen reports false even if closing throws.
	connected = false;
	try {
	    if (socket != null) {
		socket.close();
	    }
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }

    @Override
    public void connect(NetworkAddress address) throws IOException
    {
	// socket is null only when the constructor's Socket creation threw; connect then fails with a
	// bare IOException.
	if (socket == null) {
	    throw new IOException();
	}

	// Copied before dialling, so getType returns this address's sequence even when the connect
	// below throws.
	setSequence(address.getSequence());
	socket.setTcpNoDelay(true);
	socket.setTrafficClass(0x08);
	try {
	    // The address must be resolved beforehand, since getAddress returns what resolve last
	    // stored; the timeout is 1000 ms.
	    socket.connect(new InetSocketAddress(address.getAddress(), address.getPort()), 1000);
	} catch (IOException e) {
	    // A failed connect closes the socket, so the caller's next attempt gets a new one.
	    socket = new Socket();
	    throw e;
	}

	markConnected();
	postEvent(EventType.SOCKET_CONNECTED);
    }

    @Override
    public boolean isOpen()
    {
	return connected;
    }

    @Override
    public int getType()
    {
	return sequence;
    }

    @Override
    public InputStream getInputStream() throws IOException
    {
	return socket.getInputStream();
    }

    @Override
    public OutputStream getOutputStream() throws IOException
    {
	return socket.getOutputStream();
    }

    @Override
    public Object getTag()
    {
	return this;
    }

    @Override
    public Socket getSocket()
    {
	return socket;
    }
}
