/*
 * Reads one ADB message from a blocking stream: a 24-byte little-endian header of six ints, then
 * the payload it announces. Both parts are read in loops, because InputStream.read may return
 * fewer bytes than asked. End of stream partway through either part raises an IOException instead
 * of returning a partial message.
 */
package com.cyvolio.tvassistant.core.adb.protocol;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

final class AdbHeader {

	public int command;
	public int arg0;
	public int arg1;
	public int dataLength;
	public int checksum;
	public int magic;
	public byte[] payload;

	public static AdbHeader read(InputStream in) throws IOException {
		AdbHeader msg = new AdbHeader();

		int bytesRead = 0;
		// Six 32-bit fields give 24 bytes.
		int headerLength = 6 * 4;
		ByteBuffer msgBuf = ByteBuffer.allocate(headerLength).order(ByteOrder.LITTLE_ENDIAN);

		do {
			int count = in.read(msgBuf.array(), bytesRead, headerLength - bytesRead);
			if (count < 0) {
				throw new IOException("Stream closed");
			}
			bytesRead += count;
		} while (bytesRead < headerLength);

		msg.command = msgBuf.getInt();
		msg.arg0 = msgBuf.getInt();
		msg.arg1 = msgBuf.getInt();
		msg.dataLength = msgBuf.getInt();
		msg.checksum = msgBuf.getInt();
		msg.magic = msgBuf.getInt();

		// Lengths below zero or above MAX_PAYLOAD (4096) are rejected before allocating, so a
		// corrupt header cannot request a huge array.
		if (msg.dataLength < 0 || msg.dataLength > AdbMessages.MAX_PAYLOAD) {
			throw new IOException("Invalid payload length: " + msg.dataLength);
		}

		// With a zero length the payload stays null, and isValid skips the checksum exactly in
		// that case.
		if (msg.dataLength != 0) {
			msg.payload = new byte[msg.dataLength];
			bytesRead = 0;
			do {
				int count = in.read(msg.payload,
				                    bytesRead, msg.dataLength -
				                    bytesRead);
				if (count < 0) {
					throw new IOException("Stream closed");
				}
				bytesRead += count;
			} while (bytesRead < msg.dataLength);
		}

		return msg;
	}
}
