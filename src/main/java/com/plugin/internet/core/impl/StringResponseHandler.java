/*
 * Response handler that reads the whole body of a 200 response into a trimmed string through
 * StreamUtils. Any other status returns null.
 */
package com.plugin.internet.core.impl;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ResponseHandler;

import com.plugin.internet.core.StreamUtils;

/**
 * 将结果转化为字符串形式再返回(此方法应该在后台处理)
 */
class StringResponseHandler implements ResponseHandler<String> {
	final HttpRequestClient owner;

	StringResponseHandler(HttpRequestClient client) {
		owner = client;
	}

	public String parseResponse(HttpResponse response) {
		String charset = null;
		// Only exactly 200 is read, so 201 or 204 also return null. A read failure also returns
		// null; the exception is only printed.
		if ((response.getStatusLine().getStatusCode() == HttpStatus.SC_OK)) {
			try {
				charset = StreamUtils.inputStreamToString(response.getEntity().getContent()).trim();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return charset;
	}

	@Override
	public String handleResponse(HttpResponse response) {
		return parseResponse(response);
	}
}
