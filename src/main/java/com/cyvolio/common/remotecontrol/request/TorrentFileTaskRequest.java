/*
 * Reads a local torrent file and reports its info hash and file list. isReady parses the file
 * directly and calls start with rtn 0, the info hash and an OperationInfo whose sub-tasks mirror
 * the torrent's files. An I/O error reports 10001 with null payloads and makes isReady return
 * false. execute unpacks those values by position for onResult.
 */
package com.cyvolio.common.remotecontrol.request;

import com.cyvolio.common.btorrent.Torrent;
import com.cyvolio.common.btorrent.TorrentFileEntry;
import com.cyvolio.common.remotecontrol.BaseRequest;
import com.cyvolio.common.remotecontrol.ErrorMessages;
import com.cyvolio.common.remotecontrol.OperationInfo;
import com.cyvolio.common.remotecontrol.RemoteCallback;
import com.cyvolio.common.remotecontrol.RemoteControl;
import com.cyvolio.common.remotecontrol.SubTask;
import com.cyvolio.common.remotecontrol.XLRemoteDevice;

import java.io.File;
import java.io.IOException;

public class TorrentFileTaskRequest extends BaseRequest {
	private String torrentPath = "";
	private String deviceId = "";
	
	
	private boolean parseTorrent() {
		boolean result = true;
		
		try {
			Torrent torrent = Torrent.parse(new File(torrentPath));
			OperationInfo torrentInfo = null;
			TorrentFileEntry[] fileList = torrent.getFiles();
			// A torrent with no files leaves torrentInfo null while still reporting rtn 0 and the
			// info hash.
			if (fileList != null && fileList.length > 0) {
				torrentInfo = new OperationInfo();
				torrentInfo.size = torrent.getTotalSize();
				torrentInfo.path = "";
				torrentInfo.name = torrent.getName();
				torrentInfo.infoHash = torrent.getInfoHash();
				torrentInfo.pid = "";
				torrentInfo.url = "";

				torrentInfo.subTasks = new SubTask[fileList.length];
				for (int i = 0; i < fileList.length; ++i) {
					torrentInfo.subTasks[i] = new SubTask();
					// Each sub-task keeps the torrent's own file index rather than its position in
					// the array; status, selection, progress and fail code start at 0.
					torrentInfo.subTasks[i].index = fileList[i].index;
					torrentInfo.subTasks[i].size = fileList[i].size;
					torrentInfo.subTasks[i].name = fileList[i].name;
					torrentInfo.subTasks[i].status = 0;
					torrentInfo.subTasks[i].selected = 0;
					torrentInfo.subTasks[i].progress = 0;
					torrentInfo.subTasks[i].failCode = 0;
				}
			}

			XLRemoteDevice device = RemoteControl.getInstance().findDevice(deviceId);
			start(0, ErrorMessages.describeError(0),
					getSerial(), torrent.getInfoHash(), torrentInfo, device, getData());
		} catch (IOException e) {
			start(10001, ErrorMessages.describeError(10001),
					getSerial(), null, null, null, getData());

			e.printStackTrace();
			// This is the only path on which isReady returns false; the failure has already been
			// reported through start.
			result = false;
		}
		return result;
	}

	@Override
	public boolean execute(RemoteCallback rc, Object... params) {
		return rc.onResult((Integer)params[0], (String)params[1], (Integer)params[2], (String)params[3],
				(OperationInfo)params[4], (XLRemoteDevice)params[5], params[6]);
	}
	
	

	public void setTorrentPath(String torrentPath) {
		// null is turned into an empty string, so the path handed to new File is never null.
		this.torrentPath = torrentPath==null?"":torrentPath;
	}



	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}



	@Override
	public boolean isReady() {
		return parseTorrent();
	}

}
