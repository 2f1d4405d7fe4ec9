package com.cyvolio.tvassistant.core.httpdprotocol;

/**
 * Stops a deep scan that ScanRequest started; no DEEP_SCAN push follows.
 */
public class StopScanRequest extends BoxRequest {

	@Override
	protected String getPath() {
		return "/File?action=stopscan";
	}
}
