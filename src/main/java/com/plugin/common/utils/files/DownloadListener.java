package com.plugin.common.utils.files;

/**
 * Hears a file download: its progress, then its end with a result code (10001 when it succeeded,
 * with a DownloadResponse).
 */
public interface DownloadListener {

	public void onDownloadProgress(int process, int total);

	public void onDownloadFinished(int resultCode, Object resultData);
}
