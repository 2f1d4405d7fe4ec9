/*
 * Holds one task of several kinds: a remote task with its device, a named item with a size, an
 * offline task, or local media paths. The int type chosen at construction decides which fields the
 * copy constructor carries over.
 */
package com.cyvolio.tvassistant.core.install;

import com.cyvolio.common.lixian.XLLixianTask;
import com.cyvolio.common.remotecontrol.XLRC_REMOTETASK;
import com.cyvolio.common.remotecontrol.XLRemoteDevice;

public class TaskInfo {

	public int type;
	public String name;
	
	public String thumbnailUrl;
	
	public long size;

	public XLRC_REMOTETASK remoteTask;
	XLRemoteDevice remoteDevice;

	public XLLixianTask lixianTask;

	public String localUrl;
	public String localPath;
	public int mediaType;

	public TaskInfo(int type, String name, XLRC_REMOTETASK remoteTask, XLRemoteDevice remoteDevice) {
		this.type = type;
		this.name = name;
		this.remoteTask = remoteTask;
		this.remoteDevice = remoteDevice;
	}

	public TaskInfo(int type, String name, long size) {
		this.type = type;
		this.name = name;
		this.size = size;
	}

	public TaskInfo(int type, XLLixianTask lixianTask) {
		this.type = type;
		this.lixianTask = lixianTask;
	}

	/**
	 * Copies only the fields for type 0, 1 or 2; for example, type 1 copies the paths, thumbnail
	 * and media type but not the name, and any other type copies nothing but the type itself.
	 */
	public TaskInfo(TaskInfo task) {
		this.type = task.type;
		if (this.type == 0) {
			this.name = task.name;
			this.remoteTask = task.remoteTask;
			this.remoteDevice = task.remoteDevice;
		} else if (this.type == 1) {
			this.localPath = task.localPath;
			this.localUrl = task.localUrl;
			this.thumbnailUrl = task.thumbnailUrl;
			this.mediaType = task.mediaType;
		} else if (this.type == 2) {
			this.name = task.name;
			this.size = task.size;
		}
	}

	/**
	 * Overwrites name with the field picked by the argument and returns it: 16 gives localUrl, 1
	 * gives localPath and 256 gives thumbnailUrl. Any other value leaves name unchanged, so
	 * resolveName(2) just returns the current name.
	 */
	public String resolveName(int type) {
		switch (type) {
		case 16:
			name = localUrl;
			break;
		case 1:
			name = localPath;
			break;
		case 256:
			name = thumbnailUrl;
			break;
		default:
			break;
		}
		return name;
	}
}
