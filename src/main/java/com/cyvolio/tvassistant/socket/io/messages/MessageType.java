/*
 * Maps each message kind to the int that MessageHeader writes after its magic bytes and reads back
 * through typeFromInt. Request kinds use values whose top byte is 0x01, replies 0x10, the ERROR_
 * kinds 0x20 and the SOCKET_ kinds 0x30.
 */
package com.cyvolio.tvassistant.socket.io.messages;

public enum MessageType {
	//自定义type，请尽量以 Request, Respone结尾
	GET_INFO_REQUEST(0x01000001),
	GET_INFO_RESPONSE(0x10000001),
	
	APP_STATE_INFO_REQUEST(0x01000002),
	APP_STATE_INFO_RESPONSE(0x10000002),
	
	DOWNLOAD_REQUEST(0x01000101),
	DOWNLOAD_RESPONSE(0x10000101),
	DOWNLOAD_START_RESPONSE(0x10000102),
	DOWNLOAD_FINISH_RESPONSE(0x10000103),
	
	CANCEL_INSTALL_REQUEST(0x01000201),
	CANCEL_INSTALL_RESPONSE(0x10000201),
	INSTALL_FINISH_RESPONSE(0x10000202),
	UNINSTALL_FINISH_RESPONSE(0x10000203),
	
	PING_REQUEST(0x01000301),
	PING_RESPONSE(0x10000301),
	
	DEEP_SCAN_RESPONSE(0x10000401),
	
	DELETE_FILE_RESPONSE(0x10000402),
	
	QUERY_MEDIA_RESPONSE(0x10000403),
	
	//异常响应格式
	ERROR_NETWORK_RESPONSE(0x20000001),
	ERROR_SERVER_RESPONSE(0x20000002),
	ERROR_LOCAL_RESPONSE(0x20000003),
	ERROR_UNKNOW_RESPONSE(0x20000004),
	ERROR_UNKNOW_TYPE_RESPONSE(0x20000005),
	
	SOCKET_CONNECT(0x30000001),
	SOCKET_CONNECT_FAILED(0x30000002),
	SOCKET_IO_ERROR(0x30000003),
	SOCKET_CLOSE(0x30000004);
	
	
	private int value;
	
	private MessageType(int value){
		this.value = value;
	}
	
	/**
	 * Scans values() in declaration order and returns the first match, so values must stay unique;
	 * an unlisted int such as 0x01000003 throws IllegalArgumentException, which MessageHeader.read
	 * catches and turns into false.
	 */
	public static MessageType typeFromInt(int value){
		for(MessageType type:MessageType.values()){
			if(value == type.getValue()){
				return type;
			}
		}
		throw new IllegalArgumentException("No MessageType with value " + value);
	}

	public int getValue() {
		return value;
	}
}
