/*
 * Runs a request through InternetUtil.request and passes any NetWorkException on unchanged.
 */
package com.plugin.internet;

import android.content.Context;

import com.plugin.internet.core.BaseRequest;
import com.plugin.internet.core.NetWorkException;

public class NetworkManager {

	public static <T> T execute(Context context, BaseRequest<T> request) throws NetWorkException {
		return InternetUtil.request(context, request);
	}
}
