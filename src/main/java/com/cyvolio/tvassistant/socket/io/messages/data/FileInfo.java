package com.cyvolio.tvassistant.socket.io.messages.data;

import java.io.Serializable;

/**
 * One file on the box, as the deep scan and the media query list it. selected is the phone's own
 * check mark on the clean screen.
 */
public class FileInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String name;
	private String path;
	private long size;
	public boolean selected;

	public String getName() {
		return name;
	}

	public String getPath() {
		return path;
	}

	public long getSize() {
		return size;
	}

	@Override
	public String toString() {
		return "FileInfo{" + "name=" + name + ", path=" + path + ", size=" + size + '}';
	}
}
