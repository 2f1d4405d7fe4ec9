package com.cyvolio.common.btorrent;

/**
 * One file of a torrent: its position in the torrent's file list, its size and its path.
 */
public class TorrentFileEntry {
	public int index;
	public long size;
	public String name;
}
