/*
 * Gives every request an empty connection hook, so subclasses only need to build a URL and parse
 * the reply.
 */
package com.cyvolio.tvassistant.protocol;

import java.net.HttpURLConnection;

public abstract class ApiRequest extends HttpReqRunnable {

	@Override
	public void configureConnection(HttpURLConnection conn) {

	}

}
