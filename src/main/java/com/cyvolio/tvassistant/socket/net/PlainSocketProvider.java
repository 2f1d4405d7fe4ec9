/*
 * ConnectionProvider that returns a new PlainSocketConnection, each with its own unconnected
 * socket, on every call.
 */
package com.cyvolio.tvassistant.socket.net;

public class PlainSocketProvider implements ConnectionProvider
{
    public PlainSocketProvider()
    {
    }

    @Override
    public SocketConnection createConnection()
    {
        return new PlainSocketConnection();
    }
}
