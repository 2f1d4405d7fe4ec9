package com.cyvolio.tvassistant.core.httpdprotocol;

/**
 * Starts a deep scan of the box's storage. The box answers at once and pushes the files it found
 * as DEEP_SCAN on the socket.
 */
public class ScanRequest extends BoxRequest {

	@Override
	protected String getPath() {
		return "/File?action=scan";
	}
}
