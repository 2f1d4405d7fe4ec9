package com.cyvolio.common.lixian;

/**
 * One file of a BT task's file index (0x16 reply).
 */
public class FileItem {
	public int type;
	public String name;
	public long size;
	public int attribute;
}
