package com.cyvolio.common.lixian;

/**
 * The details of a task, as the detail (0x03, 0x18) and status (0x07) replies give them.
 */
public class XLLX_TASKDETAIL {
	public long taskid;
	public int status;
	public String message = "";
	public String taskname = "";
	public XLLX_DOWNLOADSTATUS download_status;
	public long filesize;
	public XLLixianFileType filetype;
	public int speed;
	public int progress;
	public int usedTime;
	public int leftLiveTime;
	public long commit_time;
	public String lixian_url = "";
	public String url = "";
	public String ref_url = "";
	public String cookies = "";
	public String cid = "";
	public String gcid = "";
	public long classvalue;
	public int file_attr;
	public String[] extLixianUrllist;
	public XLLX_PEERINFO[] peerList;
}
