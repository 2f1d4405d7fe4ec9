/*
 * Reads framed server messages from one connection on a thread of its own and turns each one into
 * an event on the owning SocketClient. The constructor wraps the connection's input in a
 * DataInputStream and starts a thread running ReadLoop. processNext asks the ServerProxyReader for
 * one result and maps it to a ParseResult. readMessage reads a header and then a body of the
 * header's length, decodes the body by message type and posts it as an event. A bad header, a
 * short body or an I/O error ends in SOCKET_DISCONNECTED, and close clears the running flag and
 * closes the input stream.
 */
package com.cyvolio.tvassistant.socket.client;

import android.content.Context;

import com.cyvolio.tvassistant.socket.base.EventType;
import com.cyvolio.tvassistant.socket.io.Connection;
import com.cyvolio.tvassistant.socket.io.messages.MessageHeader;
import com.cyvolio.tvassistant.socket.io.messages.data.DataAppStateInfoRespone;
import com.cyvolio.tvassistant.socket.io.messages.data.DataCancelInstallRespone;
import com.cyvolio.tvassistant.socket.io.messages.data.DataDeepScanResponse;
import com.cyvolio.tvassistant.socket.io.messages.data.DataDeleteFileResponse;
import com.cyvolio.tvassistant.socket.io.messages.data.DataDownloadFinish;
import com.cyvolio.tvassistant.socket.io.messages.data.DataDownloadRespone;
import com.cyvolio.tvassistant.socket.io.messages.data.DataDownloadStart;
import com.cyvolio.tvassistant.socket.io.messages.data.DataGetInfoRespone;
import com.cyvolio.tvassistant.socket.io.messages.data.DataInstallResponse;
import com.cyvolio.tvassistant.socket.io.messages.data.DataLocalError;
import com.cyvolio.tvassistant.socket.io.messages.data.DataNetworkError;
import com.cyvolio.tvassistant.socket.io.messages.data.DataPingRespone;
import com.cyvolio.tvassistant.socket.io.messages.data.DataQueryMediaResponse;
import com.cyvolio.tvassistant.socket.io.messages.data.DataServerError;
import com.cyvolio.tvassistant.socket.io.messages.data.DataUninstallResponse;
import com.cyvolio.tvassistant.socket.io.messages.data.DataUnknowError;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;

public class ServerProxyXl {
	
	private Context context;
	SocketClient client;
	/**
	 * Volatile, so the false written by close is seen by other threads without locking.
	 */
	volatile boolean running;
	private Connection stream;
	private DataInputStream inputStream;
    private ServerProxyReader reader;
  
    /**
     * Outcome of handling one message: decoded and posted, type not recognised, or the connection
     * is to be treated as gone.
     */
    enum ParseResult {
    	OKAY, UNKNOWN, DISCONNECT ;
    }
    
	/**
	 * Only an OKAY result resets the heartbeat, so messages of unknown type don't count as server
	 * activity here. An IOException from the reader is not passed on; it becomes an immediate
	 * SOCKET_DISCONNECTED event and a DISCONNECT result. If the reader's result matches no case,
	 * OKAY is returned without a heartbeat reset.
	 */
	final ParseResult processNext() {
		 try {
            switch (reader.read()) {
                case OKAY:
                	HeartBeatManager.getInstance(client).resetHeartbeat();
                    return ParseResult.OKAY;
                case UNKNOWN:
                    return ParseResult.UNKNOWN;
                case DISCONNECT:
                	return ParseResult.DISCONNECT;
            }
        } catch (IOException e) {
            e.printStackTrace();
            client.postEventImmediately(EventType.SOCKET_DISCONNECTED, null);
            return ParseResult.DISCONNECT;
        }
		 
		 return ParseResult.OKAY;
	}
	
	/**
	 * Field initializers run before the constructor body, so readTask already exists when the
	 * constructor starts the thread.
	 */
	private Runnable readTask = new ReadLoop(this);
	
	/**
	 * If getInputStream throws, the error is only printed, inputStream stays null and the thread
	 * is still started. running is set before start(), so it is already true when the new thread
	 * begins.
	 */
	public ServerProxyXl(Context ctx, SocketClient client, Connection stream) {
		this.context = ctx;
		if (stream == null) {
			throw new IllegalArgumentException("stream can't be NULL");
		}
	    this.client = client;
        this.stream = stream;
        try {
			inputStream = new DataInputStream(stream.getInputStream());
		} catch (IOException e) {
			e.printStackTrace();
		}
        reader = new ServerProxyReader(this);
        running = true;
        new Thread(readTask).start();
	}
	/**
	 * running is cleared before the stream is closed. Close errors are printed and ignored.
	 */
	public void close() {
		running = false;
		try {
			if (inputStream != null) {
				inputStream.close();
			}	
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
    /**
     * Posts SOCKET_DISCONNECTED and returns DISCONNECT when the header can't be read or the body
     * comes up short. IOExceptions thrown while reading are left to the caller.
     */
    protected ParseResult readMessage() throws IOException {
    	MessageHeader header = new MessageHeader();
    	if (!header.read(inputStream)) {
    		client.postEventImmediately(EventType.SOCKET_DISCONNECTED, null);
    		return ParseResult.DISCONNECT;
		}
		int length = header.getLength();
		// A negative length skips reading and is treated like a short body. A length of 0 yields
		// an empty array, so zero-length messages are still decoded by type.
		byte[] body = length < 0 ? null : readBody(length);
		if (body == null) {
			client.postEventImmediately(EventType.SOCKET_DISCONNECTED, null);
			return ParseResult.DISCONNECT;
		}
		// Each decoded payload is queued with postEvent, except the ping response, which is posted
		// at once.
		switch(header.getType()) {
		case GET_INFO_RESPONSE: {
		    DataGetInfoRespone respone = DataGetInfoRespone.fromByte(body);
		    client.postEvent(EventType.SERVER_GETINFO_RESPONE, respone);
		    break;
		}
		case APP_STATE_INFO_RESPONSE: {
			DataAppStateInfoRespone respone = DataAppStateInfoRespone.fromByte(body);
			client.postEvent(EventType.SERVER_APP_STATE_RESPONSE, respone);
			break; 
		}
		case DOWNLOAD_RESPONSE: {
			DataDownloadRespone respone = DataDownloadRespone.fromByte(body);
			client.postEvent(EventType.SERVER_DOWNLOAD_RESPONE, respone);
			break;
		}
		case DOWNLOAD_START_RESPONSE: {
			DataDownloadStart start = DataDownloadStart.fromByte(body);
			client.postEvent(EventType.SERVER_DOWNLOAD_START_RESPONSE, start);
			break;
		}
		case DOWNLOAD_FINISH_RESPONSE: {
			DataDownloadFinish finish = DataDownloadFinish.fromByte(body);
			client.postEvent(EventType.SERVER_DOWNLOAD_FINISH, finish);
			break;
		}
		case CANCEL_INSTALL_RESPONSE: {
			DataCancelInstallRespone respone = DataCancelInstallRespone.fromByte(body);
		    client.postEvent(EventType.SERVER_CANCEL_INSTALL, respone);
			break;
		}
		case INSTALL_FINISH_RESPONSE: {
			DataInstallResponse install = DataInstallResponse.fromByte(body);
			client.postEvent(EventType.SERVER_INSTALL_FINISH, install);
			break;
		}
		case UNINSTALL_FINISH_RESPONSE: {
			DataUninstallResponse uninstall = DataUninstallResponse.fromByte(body);
			client.postEvent(EventType.SERVER_UNINSTALL_FINISH, uninstall);
			break;
		}
		
		case ERROR_NETWORK_RESPONSE: {
			DataNetworkError error = DataNetworkError.fromByte(body);
			client.postEvent(EventType.SERVER_ERROR_NETWORK, error);
			break;
		}
		case ERROR_SERVER_RESPONSE: {
			DataServerError error = DataServerError.fromByte(body);
			client.postEvent(EventType.SERVER_ERROR_SERVER, error);
			break;
		}
		case ERROR_LOCAL_RESPONSE: {
			DataLocalError error = DataLocalError.fromByte(body);
			client.postEvent(EventType.SERVER_ERROR_LOCAL, error);
			break;
		}
		case ERROR_UNKNOW_RESPONSE: {
			DataUnknowError error = DataUnknowError.fromByte(body);
			client.postEvent(EventType.SERVER_ERROR_UNKNOW, error);
			break;
		}
		// Flagged DELIVER_IMMEDIATELY rather than queued like the other responses.
		case PING_RESPONSE: {
			DataPingRespone respone = DataPingRespone.fromByte(body);
			client.postEventImmediately(EventType.SERVER_PING_RESPONE, respone);
			break;
		}
		case DEEP_SCAN_RESPONSE: {
			DataDeepScanResponse respone = DataDeepScanResponse.fromByte(body);
			client.postEvent(EventType.SERVER_DEEP_SCAN_RESPONSE, respone);
			break;
		}
		case QUERY_MEDIA_RESPONSE: {
			DataQueryMediaResponse respone = DataQueryMediaResponse.fromByte(body);
			client.postEvent(EventType.SERVER_QUERY_MEDIA_RESPONSE, respone);
			break;
		}
		case DELETE_FILE_RESPONSE: {
			DataDeleteFileResponse respone = DataDeleteFileResponse.fromByte(body);
			client.postEvent(EventType.SERVER_DELETE_FILE_RESPONSE, respone);
			break;
		}
		// A close message ends reading without posting any event; its body has already been
		// consumed.
		case SOCKET_CLOSE:{
    		return ParseResult.DISCONNECT;
    	}
		// An unrecognised type posts MESSAGE_TYPE_UNKNOW with no data. The body has already been
		// read, so the stream still lines up on the next header.
		default: {
			client.postEvent(EventType.MESSAGE_TYPE_UNKNOW, null);
			return ParseResult.UNKNOWN;
		}
		}
		return ParseResult.OKAY; 
	}

	/**
	 * Reads exactly length bytes in chunks of at most 8192, or returns null if the stream ends
	 * first. For example, a length of 20000 takes reads asking for 8192, 8192 and 3616 bytes when
	 * each read fills its request; shorter reads just add more loop turns. A read that returns 0
	 * also stops the loop and gives null.
	 */
	private byte[] readBody(int length) throws IOException {
		byte[] chunk = new byte[8192];
		// The starting capacity is capped at one chunk, so a large length in the header does not
		// allocate its full size before any bytes arrive.
		ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(length, chunk.length));
		int readed = 0;
		while (readed < length) {
			int readLen = inputStream.read(chunk, 0, Math.min(chunk.length, length - readed));
			if (readLen == 0 || readLen == -1) {
				break;
			}
			out.write(chunk, 0, readLen);
			readed += readLen;
		}
		return readed < length ? null : out.toByteArray();
	}
}
