/*
 * Mutable option record for a download. BaseRequest.getBaseUrl reads its extra field as the base
 * address.
 */
package com.cyvolio.common.remotecontrol;

public class DownloadOptions{
	public long taskId;
	public String url;
	public int fileType;
	public String path;
	public int progress;
	public String cid;
	public String gcid;
	public String infoHash;
	public int kind;
	public String extra;
	public DownloadOptions(){
		taskId = 0;
		url = "";
		fileType = 0;
		path = "";
		progress = 0;
		cid = "";
		gcid = "";
		infoHash = "";
		// kind is the only field with a nonzero default.
		kind = 2;
		extra = "";
	}
	/**
	 * Copies all ten fields; a null source leaves this object unchanged.
	 */
	public void copyFrom(DownloadOptions option) {
		if(null != option) {
			taskId = option.taskId;
			url = option.url;
			fileType = option.fileType;
			path = option.path;
			progress = option.progress;
			cid = option.cid;
			gcid = option.gcid;
			infoHash = option.infoHash;
			kind = option.kind;
			extra = option.extra;
		}
	}
}
