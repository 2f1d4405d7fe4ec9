/*
 * Response handler that checks the status and then passes the response body stream, together with
 * the request URL, to the owning client's httpReturnInterface. It returns whatever string that
 * callback produces.
 */
package com.plugin.internet.core.impl;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ResponseHandler;

/**
 * 将响应的输入流交给HttpReturnInterface处理后再返回(此方法应该在后台处理)
 */
class StreamResponseHandler implements ResponseHandler<String> {
	final HttpRequestClient owner;
	private String url;

	/**
	 * @param client
	 * @param url
	 */
	StreamResponseHandler(HttpRequestClient client, String url) {
		owner = client;
		this.url = url;
	}

	public String parseResponse(HttpResponse response) throws IOException {
		// Any status code whose decimal text does not start with "2" throws. So 204 passes, while
		// 301 or 404 raise an IOException carrying the code.
		if (response != null && response.getStatusLine() != null
				&& !String.valueOf(response.getStatusLine().getStatusCode()).startsWith("2")) {
			throw new IOException("exception happend when getting response. StatusCode="
					+ response.getStatusLine().getStatusCode());
		} else {
			HttpEntity entity = response.getEntity();
			// A response without an entity hands the callback an empty stream instead of null.
			InputStream is = entity != null ? entity.getContent() : new ByteArrayInputStream(new byte[0]);
			// Without a registered callback the body cannot be consumed, so the request fails with
			// an IOException.
			if (owner.httpReturnInterface != null) {
				return owner.httpReturnInterface.onInputStreamReturn(url, is);
			} else {
				throw new IOException("can't find HttpReturnInterface Impl");
			}
		}
	}

	@Override
	public String handleResponse(HttpResponse response) throws IOException {
		return parseResponse(response);
	}
}
