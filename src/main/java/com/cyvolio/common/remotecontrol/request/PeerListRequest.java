/*
 * Lists the peers of the given type with one listPeer GET. isReady sends it and always returns
 * true, and PeerListResponseHandler reports the device array and its count through start.
 */
package com.cyvolio.common.remotecontrol.request;

import com.cyvolio.common.remotecontrol.BaseRequest;
import com.cyvolio.common.remotecontrol.RemoteCallback;
import com.cyvolio.common.remotecontrol.RemoteHttp;
import com.cyvolio.common.remotecontrol.XLRemoteDevice;

public class PeerListRequest extends BaseRequest {
	
	private int type = 0;
	
	public void setType(int t) {
		type = t;
	}
	
	@Override
	public boolean execute(RemoteCallback callback, Object ... args) {
		// args[3] is the peer count and args[4] the device array, matching the order of the
		// handler's start calls.
		return callback.onResult(
				(Integer)args[0],
				(String)args[1],
				(Integer)args[2],
				(Integer)args[3],
				(XLRemoteDevice[])args[4],
				args[5]);
	}

	@Override
	public boolean isReady() {
		
		String url = String.format("%slistPeer?type=%d", getBaseUrl(), type);
		
		RemoteHttp.getInstance().send(url, new PeerListResponseHandler(this));
		
		return true;
	}
}
