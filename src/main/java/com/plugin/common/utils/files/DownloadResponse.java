package com.plugin.common.utils.files;

/**
 * The bytes a download brought.
 */
public class DownloadResponse {

	private final byte[] content;

	public DownloadResponse(byte[] content) {
		this.content = content;
	}

	public byte[] getContent() {
		return content;
	}
}
