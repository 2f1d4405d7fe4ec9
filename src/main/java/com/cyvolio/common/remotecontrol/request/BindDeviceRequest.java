/*
 * Asks the server to bind a box by name and key. setInfo fills the request's own pair, isReady
 * builds a GET bind URL from it and sends it, and execute hands the result to a callback.
 */
package com.cyvolio.common.remotecontrol.request;

import android.net.Uri;

import com.cyvolio.common.remotecontrol.BaseRequest;
import com.cyvolio.common.remotecontrol.BindTarget;
import com.cyvolio.common.remotecontrol.DevicePair;
import com.cyvolio.common.remotecontrol.RemoteCallback;
import com.cyvolio.common.remotecontrol.RemoteHttp;

public class BindDeviceRequest extends BaseRequest {

	private DevicePair info;

	/**
	 * The pair is created on the first call and filled through copyFrom, instead of keeping the
	 * caller's object.
	 */
	public void setInfo(DevicePair info) {
		if (this.info == null)
			this.info = new DevicePair();
		this.info.copyFrom(info);
	}

	@Override
	public boolean execute(RemoteCallback callback, Object... objs) {
		// Result arguments arrive as error code, bind target, message, serial, user data, so the
		// target comes before the message.
		BindTarget target = (BindTarget) objs[1];
		return callback.onResult(((Integer) objs[0]).intValue(), target, (String) objs[2],
				((Integer) objs[3]).intValue(), objs[4]);
	}

	@Override
	public boolean isReady() {
		// Both values are URL-encoded. A null box name is sent empty.
		String boxName = info.name == null ? "" : Uri.encode(info.name);
		String key = Uri.encode(info.value);
		int keyType = info.kind;

		// With base X, box b, key k and type 1, the URL is "Xbind?boxName=b&key=k&keyType=1",
		// which means the base must already end where a path can follow.
		String url = String.format("%sbind?boxName=%s&key=%s&keyType=%d",
				new Object[] { this.getBaseUrl(), boxName, key, keyType });

		RemoteHttp.getInstance().get(url, new VipPresentCallback(this));
		return true;
	}

}
