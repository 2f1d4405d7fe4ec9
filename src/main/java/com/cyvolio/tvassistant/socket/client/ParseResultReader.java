/*
 * Source of the next ServerProxyXl parse result; a read may throw IOException.
 */
package com.cyvolio.tvassistant.socket.client;

import java.io.IOException;

interface ParseResultReader {
    ServerProxyXl.ParseResult read() throws IOException;
}
