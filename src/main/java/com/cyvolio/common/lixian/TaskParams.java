/*
 * Public mutable parameter set. LixianManager.init keeps one as the shared config and rejects it
 * unless size is nonzero and title and remark are non-empty, which the constructor's defaults do
 * not satisfy.
 */
package com.cyvolio.common.lixian;

public class TaskParams {
	public String name;
	public String url;
	public String infoHash;
	public String path;
	public long size;
	public int resType;
	public String referer;
	public int flags;
	public String password;
	public String userName;
	public byte priority;
	public String remark;
	public String title;
	public String fileName;
	public short clientType;

	// 任务总数
	public int total;
	// 当前页大小
	public int pageSize;
	// 当前页下标
	public int pageIndex;
	// 任务状态
	public int status;

	public TaskParams(){
		size = 0;
		infoHash = "0000000000000000";
		password="";
		userName="";
		priority = 0;
		remark= "";
		title = "";
		fileName = "";
	}
}
