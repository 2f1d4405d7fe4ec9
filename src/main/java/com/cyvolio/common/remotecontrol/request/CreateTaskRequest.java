/*
 * Creates a BT download task on a remote device, first working out the info hash and the sub-file
 * indexes. isReady picks the route. An existing local torrent file is uploaded with
 * TorrentUploadRequest. Otherwise an info hash, given directly or taken from a magnet url, is
 * resolved with MagnetResolveRequest, unless subIndexes were already set. Both helper requests
 * report to SubTaskListHandler, which fills infoHash and subIndexes here and then calls
 * createBtTask; that method POSTs to createBtTask and leaves the reply to CreateTaskCallback.
 */
package com.cyvolio.common.remotecontrol.request;

import android.net.Uri;
import android.text.TextUtils;

import com.cyvolio.common.remotecontrol.BaseRequest;
import com.cyvolio.common.remotecontrol.ErrorMessages;
import com.cyvolio.common.remotecontrol.RemoteCallback;
import com.cyvolio.common.remotecontrol.RemoteControl;
import com.cyvolio.common.remotecontrol.RemoteHttp;
import com.cyvolio.common.remotecontrol.XLRemoteDevice;

import java.io.File;
import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreateTaskRequest extends BaseRequest{
	
	String pid = "";
	private String path = "";
	private String name = "";
	/**
	 * Package-visible because SubTaskListHandler replaces it with the resolved hash before
	 * createBtTask runs.
	 */
	String infoHash = "";
	private String url = "";
	/**
	 * A null value means no files were chosen; isReady then resolves the torrent, and
	 * SubTaskListHandler fills this from the resolved sub-tasks.
	 */
	int[] subIndexes = null;
	private String torrentPath = "";

	public CreateTaskRequest() {
	}
	
	/**
	 * The current infoHash is the payload at position 3, matching the String that execute casts
	 * there.
	 */
	public void reportError(int rtn,String msg) {
		XLRemoteDevice device = RemoteControl.getInstance().findDevice(pid);
		start(rtn, msg, getSerial(), infoHash, device, getData());		
	}
	
	public void setSubIndexes(int subIndexes[]) {
		this.subIndexes = subIndexes;
	}

	@Override
	public boolean execute(RemoteCallback rc, Object... params) {
		return rc.onResult((Integer)params[0], (String)params[1], (Integer)params[2], (String)params[3], (XLRemoteDevice)params[4], params[5]);
	}

	public void setTorrentPath(String torrentPath) {
		this.torrentPath = torrentPath;		
	}
	
	public void setPid(String pid) {
		this.pid = pid;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setInfoHash(String infoHash) {
		this.infoHash = infoHash;
	}

	public void setUrl(String url) {
		this.url = url;
	}
	
	

	@Override
	public boolean isReady() {
		boolean result = true;
		SubTaskListHandler handler = new SubTaskListHandler(this);
		// A local torrent file wins over infoHash and url; a null path or one naming no existing
		// file falls through to them.
		if (torrentPath == null || !(new File(torrentPath).exists())) {
			if(infoHash == null || infoHash.compareTo("") == 0) {
				if(url == null || url.compareTo("") == 0){
					// With neither an info hash nor a url nothing can be requested, so isReady
					// returns false and sends no request.
					result = false;
				}
				else {
					// the info hash of the magnet url, e.g. "magnet:?xt=urn:btih:ABC&dn=x" gives "ABC"
					infoHash = MagnetResolveRequest.hashOf(url);
				}
				if(result) {
					if(subIndexes == null) {
						MagnetResolveRequest mrr = new MagnetResolveRequest();
						mrr.setParams(pid, infoHash);
						mrr.start((Object) null);
						mrr.addCallback(handler);
						// A submit result of 0 or less makes isReady return false; otherwise the
						// outcome comes later through SubTaskListHandler.
						if(mrr.submit() <= 0) {
							result = false;
						}
					}
					else {
						// With indexes already chosen there is nothing to resolve, so the task is
						// created straight away.
						result = createBtTask();
					}
				}
			}
			else {
				if(subIndexes == null) {
					MagnetResolveRequest mrr = new MagnetResolveRequest();
					mrr.setParams(pid, infoHash);
					mrr.start((Object) null);
					mrr.addCallback(handler);
					if(mrr.submit() <= 0) {
						result = false;
					}
				}
				else {
					result = createBtTask();
				}
			}
		} else {
			TorrentUploadRequest tur = new TorrentUploadRequest();
			tur.setPid(pid);
			tur.setFilePath(torrentPath);
			tur.start((Object) null);
			tur.addCallback(handler);
			if(tur.submit() <= 0) {
				result = false;
			}
		}
		return result;
	}

	public boolean createBtTask() {
		int errorCode = 0;
		String errorMsg = null;
		RemoteControl.getInstance().findDevice(pid);
		String uri = String.format("%screateBtTask?pid=%s", getBaseUrl(), this.pid);

		// Reached through the handler without indexes or hash, this reports code 10004; the method
		// still returns true because the outcome goes through reportError.
		if (subIndexes == null || TextUtils.isEmpty(infoHash)) {
			errorCode = 10004;
			errorMsg = ErrorMessages.describeError(errorCode);
			reportError(errorCode, errorMsg);
		} else {
			try {
				JSONObject json = new JSONObject();
				json.put("path", path);
				json.put("infohash", infoHash);
				json.put("name", name);

				JSONArray btSubs = new JSONArray();
				for (int i = 0; i < subIndexes.length; ++i)
					btSubs.put(subIndexes[i]);
				json.put("btSub", btSubs);

				StringEntity entity = null;
				try {
					// The JSON text is percent-encoded with Uri.encode and sent as a json= form
					// field.
					String str = "json=" + Uri.encode(json.toString());
					entity = new StringEntity(str);
				} catch (UnsupportedEncodingException ex) {
					ex.printStackTrace();

					errorCode = 10002;
					errorMsg = ex.getMessage();
					reportError(errorCode, errorMsg);
					return true;
				}

				RemoteHttp.getInstance().post(uri, entity, new CreateTaskCallback(this));
			} catch (JSONException ex) {
				ex.printStackTrace();
				errorCode = 10000;
				errorMsg = ex.getMessage();
				reportError(errorCode, errorMsg);
			}
		}
		return true;
	}

}
