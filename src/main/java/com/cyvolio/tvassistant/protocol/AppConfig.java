/*
 * Mutable static defaults shared by the request classes; HttpReqRunnable falls back to
 * DEFAULT_IMEI and DEFAULT_MAC_ID when the device reports none.
 */
package com.cyvolio.tvassistant.protocol;

public class AppConfig {
	/**
	 * Ends with a slash, so requests append an endpoint name such as pushSet directly.
	 */
	public static String API_BASE_URL = "http://api.example/";
	public static int DEFAULT_VERSION_CODE = 1;
	public static int DEFAULT_SOURCE_TYPE = 1;
	public static long DEFAULT_TASK_ID = 1111L;
	public static String DEFAULT_MAC_ID = "0000000000000000004V";
	public static String DEFAULT_IMEI = "ccccccccccccccccccccccc";
	public static int DEFAULT_PLATFORM = 1;
	public static String DEFAULT_SCREEN_SIZE = "640*480";
	public static String APP_PACKAGE_NAME = "com.cyvolio.tvassistant";
}
