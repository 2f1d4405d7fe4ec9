/*
 * Plain holder of one item's index, name and size, which start at zero and empty.
 */
package com.cyvolio.common.lixian;

public class TaskItem {
	public int index;
	public String name;
	public long size;

	public TaskItem(){
		index = 0;
		name = "";
		size = 0;
	}
}
