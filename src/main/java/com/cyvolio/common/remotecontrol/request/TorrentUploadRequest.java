/*
 * Uploads a local torrent file to the btCheck endpoint as a multipart body built in memory.
 * isReady writes the part header, the file bytes and the closing boundary into one byte buffer,
 * then posts it. A local failure is reported at once through start with the serial, an empty hash
 * and no task info, and execute closes the buffer before forwarding a result to the callback.
 */
package com.cyvolio.common.remotecontrol.request;

import com.cyvolio.common.remotecontrol.BaseRequest;
import com.cyvolio.common.remotecontrol.ErrorMessages;
import com.cyvolio.common.remotecontrol.OperationInfo;
import com.cyvolio.common.remotecontrol.RemoteCallback;
import com.cyvolio.common.remotecontrol.RemoteControl;
import com.cyvolio.common.remotecontrol.RemoteHttp;
import com.cyvolio.common.remotecontrol.XLRemoteDevice;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class TorrentUploadRequest extends BaseRequest {
	private String filePath = "";
	String pid = "";
	/**
	 * Holds the whole request body; isReady creates it anew on each call and execute closes it.
	 */
	private ByteArrayOutputStream buffer = null;

	/**
	 * Used both between the body parts and in the content type of the post, so the two always
	 * agree.
	 */
	private final String BOUNDARY = "senceboundary3ef7ab26eea1cd9fe3dd7ba4ef5aa";

	/**
	 * Appends the file at filePath to buffer in chunks of up to 1024 bytes. It returns 0 on
	 * success, 10003 when the file cannot be opened and 10001 when reading throws. buffer must
	 * already be set.
	 */
	private int writeFile() {
		File file = new File(this.filePath);
		try {
			FileInputStream fs = new FileInputStream(file);
			int ret = 0;
			byte[] buffer = new byte[1024];
			while (true) {
				try {
					ret = fs.read(buffer, 0, 1024);
					// A read of -1 at end of file closes the stream and ends the loop.
					if (ret > 0 && ret <= 1024) {
						this.buffer.write(buffer, 0, ret);
					} else if (ret <= 0) {
						fs.close();
						break;
					}
					this.buffer.flush();
				} catch (IOException e) {
					e.printStackTrace();
					return 10001;
				}
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return 10003;
		}
		return 0;
	}

	@Override
	public boolean execute(RemoteCallback callback, Object... values) {
		// 释放资源
		if (buffer != null) {
			try {
				buffer.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// Argument order is error code, message, serial, info hash, task info, device, user data.
		return callback.onResult(((Integer) values[0]).intValue(), (String) values[1],
				((Integer) values[2]).intValue(), (String) values[3],
				(OperationInfo) values[4], (XLRemoteDevice) values[5],
				values[6]);
	}

	public void setFilePath(String filePath) {
		// A null path is stored as empty, so opening the file then fails and writeFile gives
		// 10003.
		this.filePath = filePath == null ? "" : filePath;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	@Override
	public boolean isReady() {
		StringBuffer sb = new StringBuffer();
		// The part header is the opening boundary line, then a disposition naming field filepath
		// and file bt.torrent, then the content type and a blank line before the bytes.
		sb.append("--" + BOUNDARY + "\r\n");
		sb.append("Content-Disposition:form-data;name=filepath;filename=bt.torrent\r\n");
		sb.append("Content-Type:application/octet-stream\r\n\r\n");

		// A fresh buffer per call, so submitting again starts from an empty body.
		buffer = new ByteArrayOutputStream();
		try {
			buffer.write(sb.toString().getBytes(), 0, sb.toString().getBytes().length);
			buffer.flush();
		} catch (IOException e) {
			e.printStackTrace();
			RemoteControl c = RemoteControl.getInstance();
			XLRemoteDevice dev = c.findDevice(pid);
			this.start(Integer.valueOf(10001), e.getMessage(),
					Integer.valueOf(this.getSerial()),
					"", null, dev, this.getData());
			// The error has been delivered through start, and every path in this method returns
			// true.
			return true;
		}

		int errCode = this.writeFile();
		if (errCode != 0) {
			RemoteControl c = RemoteControl.getInstance();
			XLRemoteDevice dev = c.findDevice(pid);
			String errstr = ErrorMessages.describeError(errCode);
			// Codes without a description are sent with the text unknown-error.
			if (errstr == null) {
				errstr = "unknown-error";
			}
			this.start(Integer.valueOf(errCode), errstr,
					Integer.valueOf(this.getSerial()),
					"", null, dev, this.getData());
		} else {
			sb = new StringBuffer();
			// The leading CRLF ends the file part, and the trailing "--" marks the last boundary.
			sb.append("\r\n--" + BOUNDARY + "--\r\n");

			try {
				buffer.write(sb.toString().getBytes(), 0, sb.toString().getBytes().length);
				buffer.flush();
			} catch (IOException e) {
				e.printStackTrace();
				RemoteControl c = RemoteControl.getInstance();
				XLRemoteDevice dev = c.findDevice(pid);
				this.start(Integer.valueOf(10001), e.getMessage(),
						Integer.valueOf(this.getSerial()),
						"", null, dev, this.getData());
				return true;
			}
			// The reply goes to a TorrentUploadResponse built on this request.
			RemoteHttp.getInstance().post(String.format(
					"%sbtCheck?pid=%s", this.getBaseUrl(), this.pid),
					buffer.toByteArray(), "multipart/form-data;boundary=" + BOUNDARY,
					new TorrentUploadResponse(this));

		}

		return true;
	}
}
