package com.plugin.internet.core.impl;

import java.io.InputStream;

/**
 * Takes the body stream of an answer and gives back what the request returns.
 */
public interface HttpReturnInterface {

	String onInputStreamReturn(String url, InputStream input);
}
