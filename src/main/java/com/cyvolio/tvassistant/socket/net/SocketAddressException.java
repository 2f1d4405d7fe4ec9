/*
 * Checked exception with no message or cause, only a fixed serialization id.
 */
package com.cyvolio.tvassistant.socket.net;

public class SocketAddressException extends Exception
{
    private static final long serialVersionUID = -2717449419459618920L;

    public SocketAddressException()
    {
	super();
    }
}
