/*
 * Callbacks for the upgrade download: start, each progress step, reset, and a completion code.
 */
package com.cyvolio.tvassistant.upgrade;

public interface DownloadListener {

	public void onDownloadStart();

	public void onDownloadProgress(int percent);

	public void onDownloadReset();

	public void onDownloadComplete(int value);
}
