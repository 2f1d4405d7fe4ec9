/*
 * Abstracts one peer link: its type, tag and open state, the raw Socket, and its byte streams,
 * whose getters may throw IOException, plus close.
 */
package com.cyvolio.tvassistant.socket.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public interface Connection {
	
	public int getType();
	
	public void close();
	
	public boolean isOpen();
	
	public InputStream getInputStream() throws IOException;

	public OutputStream getOutputStream() throws IOException;

	public Object getTag();

	public Socket getSocket();

}
