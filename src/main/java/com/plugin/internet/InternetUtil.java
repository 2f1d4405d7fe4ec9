package com.plugin.internet;

import android.content.Context;
import android.os.Bundle;

import com.plugin.internet.core.BaseRequest;
import com.plugin.internet.core.NetWorkException;
import com.plugin.internet.core.impl.HttpRequestClient;

import java.io.IOException;

/**
 * Sends a request to the URL its "method" names and returns the parsed answer, or null for a
 * request that ignores its result.
 */
public class InternetUtil {

	public static <T> T request(Context context, BaseRequest<T> request) throws NetWorkException {
		Bundle params = request.getParams();
		String url = params.getString("method");
		params.remove("method");
		String body;
		try {
			body = new HttpRequestClient(context).execute(url, request.getHttpMethod(), params, request.getHeaders());
		} catch (IOException e) {
			throw new NetWorkException(url + ": " + e.getMessage());
		}
		if (body == null) {
			throw new NetWorkException(url + ": no answer");
		}
		return request.isIgnoreResult() ? null : request.parseResponse(body);
	}
}
