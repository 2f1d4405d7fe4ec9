/*
 * Builds a signed query for the getvip endpoint from a user id and event code, then Gson-decodes
 * the reply into GetRewardResponse.
 */
package com.cyvolio.tvassistant.protocol;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.cyvolio.tvassistant.TvAssistantAplication;

public class GetVipRequest extends ApiRequest {
	long uid;
	int eventCode;

	public GetVipRequest(long uid, int eventCode) {
		this.uid = uid;
		this.eventCode = eventCode;
	}

	@Override
	protected Object parseResponse(String json) {
		GetRewardResponse response = null;
		try {
			Gson gson = new Gson();
			response = gson.fromJson(json, GetRewardResponse.class);
		} catch (Exception e) {

		}
		return response;
	}

	@Override
	protected String buildUrl() {
		StringBuilder url = new StringBuilder();

		Context context = TvAssistantAplication.getInstance();
		String channelId = com.plugin.common.utils.DeviceUtils.getMetaData(context, "CHANNEL_ID");
		// A purely numeric channel id is sent in hex, so "255" becomes "0xff".
		if (channelId != null && TextUtils.isDigitsOnly(channelId)) {
			channelId = Integer.toHexString(Integer.parseInt(channelId));
		}
		// Parameters are appended in name order and the signature is computed over exactly this
		// text, so adding or reordering one changes the sign.
		url.append("channelId=0x");
		url.append(channelId);
		url.append("&eventCode=" + eventCode);
		url.append("&fromType=android");

		url.append("&imei=");
		String imei = com.plugin.common.utils.DeviceUtils.getImei(context);
		url.append(TextUtils.isEmpty(imei) ? AppConfig.DEFAULT_IMEI : imei);
		url.append("&packageName=");
		url.append(context.getPackageName());
		url.append("&peerId=" + getPeerId(context));
		url.append("&sdkVersion=");
		url.append(String.valueOf(Build.VERSION.SDK_INT));
		url.append("&timestamp=" + System.currentTimeMillis());
		url.append("&uid=" + uid);
		// the signature covers the query string plus the salt
		String signTmp = url.toString() + "SIGN_SALT_PLACEHOLDER";
		// The host prefix is inserted only after signTmp is taken, so the hashed text starts at
		// channelId; sign itself is appended last and stays outside the hash.
		url.insert(0, "http://api.example/getvip?");
		url.append("&sign=").append(com.plugin.common.utils.HashUtil.hash(signTmp));
		return url.toString();
	}
}
