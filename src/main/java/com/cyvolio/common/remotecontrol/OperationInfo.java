package com.cyvolio.common.remotecontrol;

/**
 * What the service (or a local torrent) tells about a URL, magnet or torrent before a task is
 * made of it. subTasks holds the files of a BT source.
 */
public class OperationInfo {
	public String name;
	public String url;
	public long size;
	public String infoHash;
	public String gcid;
	public String cid;
	public String path;
	public String pid;
	public SubTask[] subTasks;
}
