/*
 * Reads a stream to its end through a 4096-byte buffer into memory.
 */
package com.plugin.internet.core;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StreamUtils {

	/**
	 * Reads the stream to its end as UTF-8 text.
	 */
	public static String inputStreamToString(InputStream input) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = input.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		// Decoding once at the end keeps a multi-byte character whole when a read splits it.
		return out.toString("UTF-8");
	}
}
