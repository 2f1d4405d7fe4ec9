/*
 * Maps device IPs to friendly names in a properties file under the app's files directory, with a
 * static in-memory map filled from that file. initProperties and then init must run before get,
 * getAll or save, since those use the shared Properties object and File. RendererManager.startDlna
 * calls them in that order. save writes through one output stream opened on first use, while get
 * checks the cache first and otherwise reloads the file.
 */
package com.cyvolio.tvassistant.dmc.renderer;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class DeviceNameStore {

	private static Properties properties;

	private static FileOutputStream output;

	// 程序用到的dlna信息，如果程序结束， 则数据清空， 此处不会永久写入文件
	private static Map<String, String> cache;

	private static File file;

	/**
	 * A missing or empty cache entry falls through to the file. Returns null if init has not set
	 * the file, or on a read error.
	 */
	public static String get(String deviceIp) {

		if (cache != null && cache.size() > 0) {
			String friendlyName = cache.get(deviceIp);
			if (friendlyName != null && !friendlyName.equals("")) {
				return friendlyName;
			}
		}

		if (file == null) {
			return null;
		}

		try {
			FileInputStream input = new FileInputStream(file);
			try {
				// load adds to the existing entries rather than replacing them, so names saved
				// earlier in this process stay visible even if absent from the file.
				properties.load(input);
			} finally {
				input.close();
			}
			return properties.getProperty(deviceIp);

		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Rebuilds the cache from the file and returns that same shared map. Returns null if the file
	 * is missing or unreadable.
	 */
	public static Map<String, String> getAll() {
		try {
			if (file == null || !file.exists())
				return null;
			FileInputStream input = new FileInputStream(file);
			try {
				properties.load(input);
			} finally {
				input.close();
			}
			int size = properties.size();
			if (cache == null) {
				cache = new HashMap<String, String>();
			} else {
				cache.clear();
			}
			Object[] keyObjects = properties.keySet().toArray();
			// size is taken after loading, so the key array holds exactly size entries.
			for (int count = 0; count < size; count++) {
				String key = (String) keyObjects[count];
				String value = properties.getProperty(key);
				cache.put(key, value);
			}
			return cache;
		} catch (IOException e) {
			e.printStackTrace();

		}
		return null;
	}

	/**
	 * The file is set only on the first call. Later calls keep that path but still recreate the
	 * file if it no longer exists.
	 */
	public static void init(Context context) {
		String filePath = context.getFilesDir().getPath();
		if (!filePath.endsWith(File.separator)) {
			filePath += File.separator;
		}
		filePath += "tv_ip_friendly_name_file.properties";
		if (file == null) {
			file = new File(filePath);
		}
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * An empty IP or name is ignored. Each call writes every stored property, after a header, to
	 * the same open stream.
	 */
	public static void save(String deviceIp, String friendlyName) {
		if (TextUtils.isEmpty(deviceIp) || TextUtils.isEmpty(friendlyName)) {
			return;
		}
		try {
			if (output == null) {
				output = new FileOutputStream(file);
			}
			properties.setProperty(deviceIp, friendlyName);
			properties.store(output, "");

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void initProperties() {
		if (properties == null) {
			properties = new Properties();
		}
	}

}
