/*
 * Owns one client connection to the server and wires it into the shared EventManager. connect
 * resolves the address and creates the connection. It then registers connect-phase and
 * server-response listeners under the connection's tag and opens the socket with retries. After
 * that it starts a ServerProxyXl to read responses, wraps the output stream and starts the
 * heartbeat. notifyConnected swaps the connect-phase listeners for the client request listeners,
 * and send pushes requests through RequestDispatcher. disconnect tears all of this down and nulls
 * the fields, so connect can run again. Events are posted under the connection's tag, and only
 * while a connection exists.
 */
package com.cyvolio.tvassistant.socket.client;

import android.content.Context;

import com.plugin.common.utils.DebugLog;
import com.cyvolio.tvassistant.socket.base.Event;
import com.cyvolio.tvassistant.socket.base.EventManager;
import com.cyvolio.tvassistant.socket.base.EventType;
import com.cyvolio.tvassistant.socket.io.Connection;
import com.cyvolio.tvassistant.socket.io.Sendable;
import com.cyvolio.tvassistant.socket.io.messages.MessageType;
import com.cyvolio.tvassistant.socket.net.ConnectionProvider;
import com.cyvolio.tvassistant.socket.net.NetworkAddress;
import com.cyvolio.tvassistant.socket.net.SocketConnection;
import com.cyvolio.tvassistant.socket.utils.SocketUtils;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class SocketClient {	
    Context context;
    private String name; 
	private Connection stream;
	private NetworkAddress connector;
	private ConnectionProvider socketFactory; 
	private Sendable streamFactory;
	private ServerProxyXl serverProxy;
	private DataOutputStream outputStream;
	HeartBeatManager keepAlive;
	/**
	 * Reads the connection type from an event whose target must be a Connection. A null event
	 * throws, and a target of any other type fails the cast.
	 */
	public int getEventConnectId(Event event) {
	    if (event == null) {
	         throw new RuntimeException("Stream can't be NULL");
	    }
		return ((Connection)event.getTarget()).getType();
	}
	
	/**
	 * Only socketFactory is validated, and only after every field has been assigned.
	 */
	public SocketClient(Context context, String name, NetworkAddress connector, ConnectionProvider socketFactory, Sendable streamFactory) {
		this.context = context;
		this.name = name;
		this.connector = connector;
		this.socketFactory = socketFactory;
		this.streamFactory = streamFactory;
		
		if (this.socketFactory == null){
			throw new IllegalArgumentException();
		}
	}

	/**
	 * Needs stream to be set; connect calls it right after assigning stream. Both listeners are
	 * keyed by the stream's tag so that removal by tag finds them.
	 */
	private void registerConnectListeners() {
		EventManager.getInstance().addListener(EventType.SOCKET_CONNECTED, stream.getTag(), new ReconnectListener(this));
		EventManager.getInstance().addListener(EventType.SOCKET_CONNECT_FAILED, stream.getTag(), new ConnectFailedForwarder(this));
	}

	/**
	 * Does nothing when there is no stream, so disconnect can call it before or after a connection
	 * exists.
	 */
	private void unregisterConnectListeners() {
		if (null != stream) {
			EventManager.getInstance().removeListener(EventType.SOCKET_CONNECTED, stream.getTag());
			EventManager.getInstance().removeListener(EventType.SOCKET_CONNECT_FAILED, stream.getTag());
		}
	}
	
    private void prepareConnect() {
    	
    }

    /**
     * getStreamKey and getConnectId throw when stream is null, so this must run while a connection
     * exists. The connect-phase listeners are removed before the request listeners are added.
     */
    final void notifyConnected() {
    	RequestDispatcher.sendStatus(context, MessageType.SOCKET_CONNECT, getStreamKey(), getConnectId());
    	unregisterConnectListeners();		
	    registerClientListeners();
    }
	
	/**
	 * Registers the request and socket-state listeners under the stream's tag. CLIENT_PING goes to
	 * StatusForwarder, which hands the event to the heartbeat.
	 */
	private void registerClientListeners() {
		if (null != stream) {
			EventManager evtManager = EventManager.getInstance();
			evtManager.addListener(EventType.CLIENT_GETINFO, stream.getTag(), new GetInfoRequestForwarder(this));
			evtManager.addListener(EventType.CLIENT_APPSTATE, stream.getTag(), new AppStateInfoRequestForwarder(this));
			evtManager.addListener(EventType.CLIENT_DOWNLOAD, stream.getTag(), new DownloadRequestForwarder(this));
			evtManager.addListener(EventType.CLIENT_CANCEL_INSTALL, stream.getTag(), new CancelInstallHandler(this));
			evtManager.addListener(EventType.SOCKET_DISCONNECTED, stream.getTag(), new SocketCloseHandler(this));
			evtManager.addListener(EventType.SOCKET_IO_ERROR, stream.getTag(), new SocketIoErrorHandler(this));
			evtManager.addListener(EventType.CLIENT_PING, stream.getTag(), new StatusForwarder(this));
		}
	}

	/**
	 * connect calls this before the socket is opened, so the events the reader thread posts
	 * already have listeners. getStreamKey throws if stream is null.
	 */
	private void registerServerListeners() {
		EventManager evtManager = EventManager.getInstance();
		evtManager.addListener(EventType.SERVER_GETINFO_RESPONE, getStreamKey(), new GetInfoResponseForwarder(this));
		evtManager.addListener(EventType.SERVER_APP_STATE_RESPONSE, getStreamKey(), new AppStateInfoResponseForwarder(this));
		evtManager.addListener(EventType.SERVER_DOWNLOAD_RESPONE, getStreamKey(), new DownloadResponseForwarder(this));
		evtManager.addListener(EventType.SERVER_DOWNLOAD_START_RESPONSE, getStreamKey(), new DownloadStartResponseForwarder(this));
		evtManager.addListener(EventType.SERVER_DOWNLOAD_FINISH, getStreamKey(), new DownloadFinishResponseForwarder(this));
		evtManager.addListener(EventType.SERVER_CANCEL_INSTALL, getStreamKey(), new CancelInstallResponseForwarder(this));
		evtManager.addListener(EventType.SERVER_INSTALL_FINISH, getStreamKey(), new InstallFinishResponseForwarder(this));
		evtManager.addListener(EventType.SERVER_UNINSTALL_FINISH, getStreamKey(), new UninstallFinishResponseForwarder(this));
		evtManager.addListener(EventType.SERVER_ERROR_NETWORK, getStreamKey(), new NetworkErrorForwarder(this));
		evtManager.addListener(EventType.SERVER_ERROR_SERVER, getStreamKey(), new ServerErrorForwarder(this));
		evtManager.addListener(EventType.SERVER_ERROR_LOCAL, getStreamKey(), new LocalErrorForwarder(this));
		evtManager.addListener(EventType.SERVER_ERROR_UNKNOW, getStreamKey(), new UnknownErrorForwarder(this));
		evtManager.addListener(EventType.MESSAGE_TYPE_UNKNOW, getStreamKey(), new UnknownTypeErrorForwarder(this));
		evtManager.addListener(EventType.SERVER_PING_RESPONE, getStreamKey(), new EventDispatcher(this));
		evtManager.addListener(EventType.SERVER_DEEP_SCAN_RESPONSE, getStreamKey(), new DeepScanResponseForwarder(this));
		evtManager.addListener(EventType.SERVER_DELETE_FILE_RESPONSE, getStreamKey(), new DeleteFileResponseForwarder(this));
		evtManager.addListener(EventType.SERVER_QUERY_MEDIA_RESPONSE, getStreamKey(), new QueryMediaResponseForwarder(this));
	}
 
    private void onDisconnect() {
    }
    
    /**
     * getStreamKey is evaluated before dispatch runs, so with no stream it throws. That
     * RuntimeException is caught here and, since stream is null, leads to disconnect. With a
     * stream but no output stream, the dispatcher returns without writing. The heartbeat's
     * activity time is updated whenever dispatch returns, because write errors are swallowed
     * inside the dispatcher.
     */
    public void send(MessageType type, Object data, int connectId) {
    	try {
    		RequestDispatcher.dispatch(context, outputStream, type, data, getStreamKey(), connectId);
    		if (keepAlive != null) {
    			keepAlive.setLastActivityTime(SocketUtils.getCurrentTime());
			}
		} catch (RuntimeException e) {
			if (stream == null) {
				DebugLog.log("[[handleSend]] Stream is null");
				disconnect("Stream is null");
			}
		}
    }
    
    /**
     * Teardown runs in a fixed order: stop the heartbeat and the reader, drop every listener under
     * the stream's tag, close the connection, then close the output stream. Each step catches and
     * prints its own errors. Fields are nulled only at the end, so postEventImmediately can still
     * tag the QUIT event.
     */
    public void disconnect(String reason) {
    	try {
    		if (null != keepAlive) {
    			keepAlive.destroy();
			}		 
    		if (null != serverProxy) {
				serverProxy.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
    	
        try {
        	if (null != stream) {
			    EventManager.getInstance().removeListeners(stream.getTag());
        		stream.close();
        	}
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
        	if (null != outputStream) {
        		outputStream.close();
			}
        	
        } catch (Exception e) {
			e.printStackTrace();
		}

        
    	onDisconnect();
    	unregisterConnectListeners();
    	// QUIT is posted only if a connection existed and the reason is not "before_connect",
    	// compared ignoring case. reason must be non-null whenever stream is set.
    	if (stream != null && !reason.equalsIgnoreCase("before_connect")) {
    		postEventImmediately(EventType.QUIT, null);
    	}
    	stream = null;
    	outputStream = null; 
    	serverProxy = null;
    	keepAlive = null;
    }
    
    /**
     * Returns false at once if a stream already exists. A failure after the stream is assigned
     * leaves it set, so later calls also return false until disconnect clears it. Returns true
     * only once the reader, the output stream and the heartbeat are all in place.
     */
    public boolean connect() {
		if (this.stream != null) { 
			return false;
		}
		try { 
			connector.resolve();
		    SocketConnection socketStream = socketFactory.createConnection();  		    
		    if (socketStream != null) {
		    	this.stream = socketStream;
		    	if (streamFactory != null) {
				}
		    	
		    	registerConnectListeners();
		    	registerServerListeners();
		    	prepareConnect();
	    		//连接指定地址 
		    	int retry_count = 0;
		    	// retry_count runs from 0 to 3, giving up to four attempts, with a 300 ms pause
		    	// after each of the first three failures. The fourth failure is rethrown to the
		    	// outer catch.
		    	while (retry_count <= 3) {
		    		try {
						socketStream.connect(connector);
						break;
					} catch (IOException e) {
						DebugLog.log("SocketClient", "connect " + retry_count  + " times");
						if (retry_count == 3) {
							throw e;
						}
						try {
							Thread.sleep(300L);
						} catch (InterruptedException e1) {
							e1.printStackTrace();
						}
						retry_count++;
					}
		    	}

		    	// Holds the stream's lock while the reader, the output stream and the heartbeat
		    	// are set up.
		    	synchronized (this.stream) {
		    		serverProxy = new ServerProxyXl(this.context, this, this.stream);
		    		OutputStream out = this.stream.getOutputStream();
		    		outputStream = new DataOutputStream(out);
					keepAlive = HeartBeatManager.getInstance(this);
					keepAlive.start();
					return true;
				}
		    }
		} catch (IOException e) {
			if(this.stream != null && this.stream.getTag() != null) {     				
				postEvent(EventType.SOCKET_CONNECT_FAILED, null);
			}
		} catch (NullPointerException e) {
			if (this.stream != null && this.stream.getTag() != null) {
				postEvent(EventType.SOCKET_CONNECT_FAILED, null);
			}
		}	    
        return false;
    }
  
    /**
     * Queues an event under the stream's tag. Returns false when there is no stream or when
     * posting throws.
     */
    public boolean postEvent(EventType type, Object data) {
    	if (stream != null) {
    		try {
				EventManager.getInstance().post(new Event(type, stream.getTag(), data));
				return true;
			} catch (Exception e) {
				
				e.printStackTrace();
			}
    	}
    	
    	return false;
    }
    
    public NetworkAddress getConnector() {
		return connector;
	}

	/**
	 * Same as postEvent, but the event is flagged DELIVER_IMMEDIATELY.
	 */
	public boolean postEventImmediately(EventType type, Object data) {
    	if (stream != null) {
    		try {
				EventManager.getInstance().post(new Event(type, stream.getTag(), data, Event.Flags.DELIVER_IMMEDIATELY));
				return true;
			} catch (Exception e) {
				e.printStackTrace();
			}
    	}
    	return false;
    }
    
    public String getName() {
        return name;
    }
    
    public boolean isConnected() {
        return stream == null ? false : stream.isOpen();
    }
    
    /**
     * Throws rather than returning null, so every caller needs a live connection.
     */
    public Object getStreamKey() {
    	if (stream == null) {
    		throw new RuntimeException("Stream can't be NULL");
    	}
    	return stream.getTag();
    }
    
    public int getConnectId() {
    	if (stream == null) {
    		throw new RuntimeException("Stream can't be NULL");
    	}
    	return stream.getType();
    }
    
    @Override
    public void finalize() {
    }
    
	public Connection getStream() {
		return stream;
	}
}
