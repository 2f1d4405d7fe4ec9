package com.cyvolio.common.lixian;

/**
 * One record of a task list page (command 0x0F).
 */
public class XLLX_TASKBASIC {
	public int status;
	public long taskid;
	public int download_status;
	public long commit_time;
	public int res_type;
	public long classvalue;
	public int database;
	public long delete_time;
	public int flag;
	public int suffix_type;
}
