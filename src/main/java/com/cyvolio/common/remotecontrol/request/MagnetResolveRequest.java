/*
 * Asks the server, for the device named by pid, to resolve a magnet link. setParams reduces a full
 * magnet URL to its hash. isReady rebuilds a bare magnet URL from that hash and posts it inside a
 * JSON object as the form field json to urlResolve, and execute forwards the result to a callback.
 */
package com.cyvolio.common.remotecontrol.request;

import com.cyvolio.common.util.CharsetConverter;
import com.cyvolio.common.remotecontrol.BaseRequest;
import com.cyvolio.common.remotecontrol.OperationInfo;
import com.cyvolio.common.remotecontrol.RemoteCallback;
import com.cyvolio.common.remotecontrol.RemoteHttp;
import com.cyvolio.common.remotecontrol.XLRemoteDevice;

import org.json.JSONException;
import org.json.JSONObject;

public class MagnetResolveRequest extends BaseRequest {

	String pid = "";
	private String infoHash = "";

	public void setParams(String pid, String infoHash) {
		this.pid = pid;
		this.infoHash = infoHash;
		// infoHash must not be null. Only values starting exactly with "magnet:?" are reduced, and
		// a bare hash is kept as given.
		if (this.infoHash.startsWith("magnet:?")) {
			this.infoHash = hashOf(this.infoHash);
		}
	}

	/**
	 * The hash of a magnet link: what follows "btih:" up to the next '&', so
	 * "magnet:?xt=urn:btih:ABC&dn=x" gives "ABC". Without "btih:" it is what follows the last ':'.
	 */
	static String hashOf(String url) {
		int start = url.toLowerCase().indexOf("btih:");
		// With no ':' at all, lastIndexOf gives -1, so the whole string is kept.
		String hash = start < 0 ? url.substring(url.lastIndexOf(':') + 1) : url.substring(start + 5);
		int end = hash.indexOf('&');
		return end < 0 ? hash : hash.substring(0, end);
	}

	@Override
	public boolean execute(RemoteCallback callback, Object... values) {
		return callback.onResult(((Integer) values[0]).intValue(), (String) values[1],
				((Integer) values[2]).intValue(), (String) values[3],
				(OperationInfo) values[4], (XLRemoteDevice) values[5],
				values[6]);
	}

	@Override
	public boolean isReady() {
		JSONObject body = new JSONObject();
		// Only the hash goes into the rebuilt link, so any other parameters of the link passed in
		// are gone; "ABC" gives "magnet:?xt=urn:btih:ABC".
		String infoUrl = String.format("magnet:?xt=urn:btih:%s", this.infoHash);
		String encode = CharsetConverter.encode(infoUrl,
				"UTF-8");

		try {
			body.put("url", encode);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// The body is form-style text "json=<object>", in which the url value was encoded by
		// CharsetConverter before JSON escaping.
		String json = String.format("json=%s", body.toString());
		String url = String.format("%surlResolve?pid=%s", new Object[] { this.getBaseUrl(), this.pid });
		RemoteHttp.getInstance().post(url, json.getBytes(),
				new TaskInfoCallback(this));
		return true;
	}

}
