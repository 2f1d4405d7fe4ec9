/*
 * Connection subtype adding connect, which opens the link to a NetworkAddress or throws
 * IOException.
 */
package com.cyvolio.tvassistant.socket.net;

import com.cyvolio.tvassistant.socket.io.Connection;

import java.io.IOException;

public interface SocketConnection extends Connection
{
    void connect(NetworkAddress address) throws IOException;
}
