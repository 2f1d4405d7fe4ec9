/*
 * Holds one list of media FileInfo entries exactly as passed, with no copy and no setter, so only
 * the constructor assigns it in this class.
 */
package com.cyvolio.tvassistant.socket.io.messages.data;

import java.io.Serializable;
import java.util.List;

public class BodyQueryMedia implements Serializable {
	
	private List<FileInfo> mediaFiles;

	public BodyQueryMedia(List<FileInfo> mediaFiles) {
		this.mediaFiles = mediaFiles;
	}

	public List<FileInfo> getMediaFiles() {
		return mediaFiles;
	}

	@Override
	public String toString() {
		return "BodyDeepScan{, mediaFiles=" + mediaFiles + '}';
	}

}
