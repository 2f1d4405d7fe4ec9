/*
 * Adapts ServerProxyXl to ParseResultReader by delegating read to readMessage and letting its
 * IOException propagate to the caller.
 */
package com.cyvolio.tvassistant.socket.client;

import java.io.IOException;

class ServerProxyReader implements ParseResultReader {

    final ServerProxyXl proxy;

    ServerProxyReader(ServerProxyXl proxy) {
        this.proxy = proxy;
    }

    @Override
    public ServerProxyXl.ParseResult read() throws IOException {
        return proxy.readMessage();
    }

}
