package com.cyvolio.tvassistant.core.httpdprotocol;

/**
 * Asks the box for its media files, which it pushes as QUERY_MEDIA on the socket.
 */
public class QueryMediaRequest extends BoxRequest {

	@Override
	protected String getPath() {
		return "/File?action=querymedia";
	}
}
