/*
 * A DataOutputStream that adds no behaviour of its own and only wraps the given stream.
 */
package com.cyvolio.tvassistant.socket.io;

import java.io.DataOutputStream;
import java.io.OutputStream;

public class PacketOutputStream extends DataOutputStream {

	public PacketOutputStream(OutputStream out) {
		super(out);
	}
}
