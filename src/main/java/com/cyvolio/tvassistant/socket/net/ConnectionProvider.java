/*
 * Factory interface whose createConnection returns a SocketConnection to the caller.
 */
package com.cyvolio.tvassistant.socket.net;

public interface ConnectionProvider
{
    SocketConnection createConnection();
}
