package com.cyvolio.common.remotecontrol;

/**
 * One file of a BT source, by its index in the torrent.
 */
public class SubTask {
	public int index;
	public String name;
	public long size;
	public int status;
	public int progress;
	public int selected;
	public int failCode;
}
