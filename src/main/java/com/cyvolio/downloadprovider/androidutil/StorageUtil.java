package com.cyvolio.downloadprovider.androidutil;

import android.os.Environment;

public class StorageUtil {

	/**
	 * The root of the shared storage, where the app keeps its own folder.
	 */
	public static String getRootPath() {
		return Environment.getExternalStorageDirectory().getPath();
	}
}
