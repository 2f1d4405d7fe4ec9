/*
 * Builds and checks ADB wire messages. Every message goes through buildMessage, which writes the
 * 24-byte little-endian header and appends any payload. The named helpers fix the command constant
 * and argument order for connect, open, write, okay, close and auth. isValid is the receiving-side
 * check applied to headers read by AdbHeader.
 */
package com.cyvolio.tvassistant.core.adb.protocol;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class AdbMessages {

	// 消息头共6个字段，均为32位小端整数，依次为：
	// cmd，command identifier constant
	// arg0，first argument
	// arg1，second argument
	// len，Payload的长度
	// checksum，Payload的校验和
	// magic，即~cmd

	// Maximum payload length advertised with CNXN
	static final int MAX_PAYLOAD = 4096;

	// Payload sent with CNXN
	public static byte[] banner;


	static {
		try {
			banner = "host::\0".getBytes("UTF-8");
		    } catch (UnsupportedEncodingException ignore) {
		}
	}

	private static int checksum(byte[] payload) {
		int checksum = 0;
		for (byte b : payload) {
			// Bytes are summed as unsigned values, so -1 adds 255; for example, payload {1, -1}
			// sums to 256.
			if (b >= 0) {
				checksum += b;
			} else {
				checksum += b + 256;
			}
		}
		return checksum;
	}

	public static boolean isValid(AdbHeader msg) {
		// The magic field must equal the bitwise complement of the command, matching what
		// buildMessage writes.
		if (msg.command != (~msg.magic)) {
			return false;
		}
		if (msg.dataLength != 0 && checksum(msg.payload) !=
		    msg.checksum) {
			return false;
		}
		return true;
	}

	public static byte[] connectMessage() {
		// arg1 advertises MAX_PAYLOAD, and the banner is sent as the payload.
		return buildMessage(1314410051 /* CNXN */, 16777216, MAX_PAYLOAD, banner);
	}

	public static byte[] closeMessage(int localId, int remoteId) {
		// CLSE has no payload, so its length and checksum fields are both zero.
		return buildMessage(1163086915 /* CLSE */, localId, remoteId, null);
	}

	public static byte[] buildMessage(int cmd, int arg0, int arg1, byte[] payload) {
		ByteBuffer message;
		if (payload != null) {
			// The capacity is exact, so array() returns the header plus payload with no trailing
			// bytes.
			message = ByteBuffer.allocate(24 +
			                              payload.length).order(ByteOrder.LITTLE_ENDIAN);
		} else {
			message = ByteBuffer.allocate(24).order(ByteOrder.LITTLE_ENDIAN);
		}
		message.putInt(cmd);               // Command
		message.putInt(arg0);              // arg0
		message.putInt(arg1);              // arg1

		if (payload != null) {
			message.putInt(payload.length);       // Message payload length
			message.putInt(checksum(payload));    // Payload checksum
		} else {
			message.putInt(0);
			message.putInt(0);
		}

		message.putInt(~cmd);
		if (payload != null) {
			message.put(payload);
		}
		return message.array();
	}

	public static byte[] writeMessage(int localId, int remoteId, byte[] data) {
		return buildMessage(1163154007 /* WRTE */, localId, remoteId, data);
	}

	public static byte[] openMessage(int localId, String dest) throws UnsupportedEncodingException {
		byte[] destBytes = dest.getBytes("UTF-8");
		// The destination is sent NUL-terminated; for example, a 5-byte name becomes a 6-byte
		// payload. arg1 is 0 because the remote id arrives later, in arg0 of the device's OKAY.
		ByteBuffer buffer = ByteBuffer.allocate(destBytes.length + 1); // +1 for the null terminator

		buffer.put(destBytes);
		buffer.put((byte) 0);

		return buildMessage(1313165391 /* OPEN */, localId, 0, buffer.array());
	}

	public static byte[] authMessage(int type, byte[] data) {
		// type goes in arg0; MessageReader sends type 2 with a signature and type 3 with the
		// public key.
		return buildMessage(1213486401 /* AUTH */, type, 0, data);
	}

	public static byte[] okayMessage(int localId, int remoteId) {
		return buildMessage(1497451343 /* OKAY */, localId, remoteId, null);
	}


}
