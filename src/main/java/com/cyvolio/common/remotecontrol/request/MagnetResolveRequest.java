package com.cyvolio.common.remotecontrol.request;

import com.cyvolio.common.util.CharsetConverter;
import com.cyvolio.common.remotecontrol.BaseRequest;
import com.cyvolio.common.remotecontrol.OperationInfo;
import com.cyvolio.common.remotecontrol.RemoteCallback;
import com.cyvolio.common.remotecontrol.RemoteHttp;
import com.cyvolio.common.remotecontrol.XLRemoteDevice;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the device to resolve a magnet link built from an info hash.
 */
public class MagnetResolveRequest extends BaseRequest {

	String pid = "";
	private String infoHash = "";

	/**
	 * infoHash must not be null. Input without the "magnet:?" prefix is kept whole.
	 */
	public void setParams(String pid, String infoHash) {
		this.pid = pid;
		this.infoHash = infoHash;
		if (this.infoHash.startsWith("magnet:?")) {
			// keep only what follows the last colon
			int i = -1;
			for (;;) {
				int next = this.infoHash.indexOf(":", i + 1);
				if (next < 0)
					break;
				i = next;
			}
			// For example, "magnet:?xt=urn:btih:ABC" becomes "ABC", and
			// "magnet:?xt=urn:btih:ABC&dn=x" becomes "ABC&dn=x".
			this.infoHash = this.infoHash.substring(++i, this.infoHash.length());
		}
	}

	@Override
	public boolean execute(RemoteCallback c, Object... values) {
		return c.onResult(((Integer) values[0]).intValue(), (String) values[1],
				((Integer) values[2]).intValue(), (String) values[3],
				(OperationInfo) values[4], (XLRemoteDevice) values[5],
				values[6]);
	}

	@Override
	public boolean isReady() {
		JSONObject o = new JSONObject();
		// The hash is always rewrapped as a btih link, so bare hashes and magnet input send the
		// same url form.
		String infoUrl = String.format("magnet:?xt=urn:btih:%s", this.infoHash);
		String encode = CharsetConverter.encode(infoUrl,
				"UTF-8");

		try {
			o.put("url", encode);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		String json = String.format("json=%s", o.toString());
		String url = String.format("%surlResolve?pid=%s", new Object[] { this.getBaseUrl(), this.pid });
		RemoteHttp.getInstance().post(url, json.getBytes(),
				new TaskInfoCallback(this));
		return true;
	}

}
