/*
 * Carries three lists of FileInfo entries, grouped as big, APK and media files, as the body of a
 * deep-scan response. The lists are stored exactly as passed, with no copy, so later changes to a
 * caller's list show through the getters and toString.
 */
package com.cyvolio.tvassistant.socket.io.messages.data;

import java.io.Serializable;
import java.util.List;

public class BodyDeepScan implements Serializable {

	private List<FileInfo> bigFiles, apkFiles, mediaFiles;

	public BodyDeepScan(List<FileInfo> bigFiles, List<FileInfo> apkFiles,
			List<FileInfo> mediaFiles) {
		this.bigFiles = bigFiles;
		this.apkFiles = apkFiles;
		this.mediaFiles = mediaFiles;
	}

	public List<FileInfo> getApkFiles() {
		return apkFiles;
	}

	public List<FileInfo> getBigFiles() {
		return bigFiles;
	}

	public List<FileInfo> getMediaFiles() {
		return mediaFiles;
	}

	public void setApkFiles(List<FileInfo> apkFiles) {
		this.apkFiles = apkFiles;
	}

	public void setBigFiles(List<FileInfo> bigFiles) {
		this.bigFiles = bigFiles;
	}

	public void setMediaFiles(List<FileInfo> mediaFiles) {
		this.mediaFiles = mediaFiles;
	}

	@Override
	public String toString() {
		return "BodyDeepScan{" + "bigFiles=" + bigFiles + ", apkFiles="
				+ apkFiles + ", mediaFiles=" + mediaFiles + '}';
	}
}
