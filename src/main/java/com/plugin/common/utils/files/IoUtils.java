/*
 * Closes a Closeable and skips null; an IOException from close is printed, not thrown.
 */
package com.plugin.common.utils.files;

import java.io.Closeable;
import java.io.IOException;

public class IoUtils {

	/**
	 * Closes without throwing; null is skipped.
	 */
	public static void closeQuietly(Closeable closeable) {
		if (closeable == null) {
			return;
		}
		try {
			closeable.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
