/*
 * Builds the common parameters for API requests. It adds a fixed Referer header, turns the
 * "method" parameter into a full URL under the base API address, and appends device and app
 * identity fields. Each identity value is looked up on the first getParams call where its field is
 * still empty and kept in that field, so later calls on the same instance reuse it.
 */
package com.cyvolio.tv.api;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.plugin.common.utils.DeviceInfoUtils;
import com.plugin.internet.core.BaseRequest;
import com.plugin.internet.core.NetWorkException;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class XLRequestBase<T> extends BaseRequest<T> {
	private static final String DEFAULT_REFERER = "http://api.tv.example";

	private final static String BASE_API_URL = "http://api.tv.example/";

	private final static String KEY_METHOD = "method";

	private final static String DEFAULT_PEER_ID = "0000000000000000004V";

	private final static String DEFAULT_IMEI = "000000000000000";

	private String mIMEI = "";
	private String mPeerId = "";
	private String mProductId = "";
	private String mVersionCode = "";
	private String mChannelId = "";
	private String mSdkVersion = "";
	private String mSize = "";

	private Context mContext;

	/**
	 * The application context is kept rather than the caller's context, so a request object does
	 * not hold on to an Activity.
	 */
	public XLRequestBase(Context context) {
		mContext = context.getApplicationContext();
	}

	/**
	 * The peer id is the Wi-Fi MAC address plus the "004V" suffix, with colons, commas and dots
	 * removed and letters upper-cased. For example, "aa:bb:cc:dd:ee:ff" becomes
	 * "AABBCCDDEEFF004V". The default is used when there is no context, no WifiManager, no
	 * connection info or no MAC address.
	 */
	public static String getPeerid(Context ctx) {
		String ret = null;
		if (ctx != null) {
			WifiManager manager = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
			if (null != manager && manager.getConnectionInfo() != null
					&& manager.getConnectionInfo().getMacAddress() != null) {
				ret = manager.getConnectionInfo().getMacAddress() + "004V";
				ret = ret.replaceAll(":", "").replaceAll(",", "").replaceAll("[.]", "").toUpperCase();
			}
		}
		ret = TextUtils.isEmpty(ret) ? DEFAULT_PEER_ID : ret;
		return ret;
	}

	@Override
	public List<NameValuePair> getHeaders() {
		List<NameValuePair> ret = new ArrayList<NameValuePair>();
		ret.add(new BasicNameValuePair("Referer", DEFAULT_REFERER));
		return ret;
	}

	@Override
	public Bundle getParams() throws NetWorkException {
		Bundle ret = super.getParams();

		// A missing or empty method is a programming error, so it throws a RuntimeException rather
		// than a NetWorkException.
		String method = ret.getString(KEY_METHOD);
		if (TextUtils.isEmpty(method)) {
			throw new RuntimeException("Method Name MUST NOT be NULL");
		}

		if (!method.startsWith("http://")) {
			method = BASE_API_URL + method.replace('.', '/');
		}

		ret.remove(KEY_METHOD);
		ret.putString(KEY_METHOD, method);
		ret.putString("userId", "");
		ret.putString("fromType", "android");
		if (TextUtils.isEmpty(mSdkVersion)) {
			mSdkVersion = String.valueOf(android.os.Build.VERSION.SDK_INT);
		}
		ret.putString("sdkVersion", mSdkVersion);
		if (TextUtils.isEmpty(mPeerId)) {
			mPeerId = getPeerid(mContext);
		}
		ret.putString("peerId", mPeerId);
		// If DeviceInfoUtils returns nothing, the default IMEI is stored in the field, so the
		// lookup is not repeated.
		if (TextUtils.isEmpty(mIMEI)) {
			mIMEI = DeviceInfoUtils.getImei(mContext);
			if (TextUtils.isEmpty(mIMEI)) {
				mIMEI = DEFAULT_IMEI;
			}
		}
		ret.putString("imei", mIMEI);

		if (TextUtils.isEmpty(mSize)) {
			mSize = DeviceInfoUtils.getScreenSize(mContext);
		}
		ret.putString("size", mSize);
		if (TextUtils.isEmpty(mProductId)) {
			mProductId = DeviceInfoUtils.getMetaData(mContext, "PRODUCT_ID");
		}
		ret.putString("productId", mProductId);
		// For example, CHANNEL_ID metadata "100" is stored as "64", and the request carries
		// "0x64". The conversion runs only when the field is empty, so it is never applied twice.
		if (TextUtils.isEmpty(mChannelId)) {
			mChannelId = DeviceInfoUtils.getMetaData(mContext, "CHANNEL_ID");
			// numeric channel ids are sent in hex
			if (mChannelId != null && TextUtils.isDigitsOnly(mChannelId)) {
				int channelIdInt = Integer.parseInt(mChannelId);
				mChannelId = Integer.toHexString(channelIdInt);
			}
		}
		ret.putString("channelId", "0x" + mChannelId);
		if (TextUtils.isEmpty(mVersionCode)) {
			mVersionCode = String.valueOf(DeviceInfoUtils.getVersionCode(mContext));
		}
		ret.putString("versionCode", mVersionCode);
		return ret;
	}

}
