/*
 * Plain holder for one file entry; it defaults to zero and empty strings.
 */
package com.cyvolio.common.remotecontrol;

public class BtFileInfo {
	public int index;
	public long size;
	public String name;
	public String path;
	public BtFileInfo(){
		index = 0;
		size = 0;
		name = "";
		path = "";
	}
}
