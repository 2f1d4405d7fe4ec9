package com.cyvolio.common.remotecontrol;

/**
 * Every overload does nothing and returns true. Subclasses override only the ones they need.
 */
public class RemoteCallback {

	private boolean cancelled = false;
	
	/**
	 * When true, BaseRequest posts this callback through the RemoteControl handler instead of the
	 * request's own handler.
	 */
	protected final boolean getCancelled(){
		return cancelled;
	}

	public boolean onResult(int type, BindTarget tar, final String pid, int result, Object data) {
		return true;
	}

	public boolean onResult(int type, final String pid, final int result, final int state, final XLRemoteDevice[] devs, final Object data) {
		return true;
	}

	public boolean onResult(int type, final String pid, final int result, final long taskid, final XLRemoteDevice dev, final Object data) {
		return true;
	}

	public boolean onResult(int type, final String pid, final int result, final XLRemoteDevice dev, final Object data) {
		return true;
	}

	/**
	 * Many overloads differ only in the fourth parameter's type. A call like onResult(t, pid, 0,
	 * null, dev, data) is ambiguous and will not compile without a cast.
	 */
	public boolean onResult(int type, final String pid, final int result, final OperationInfo state, final XLRemoteDevice dev, final Object data){
		return true;
	}

	public boolean onResult(int type, final String pid, final int result, final String id, final OperationInfo state, final XLRemoteDevice dev, final Object data){
		return true;
	}

	public boolean onResult(int type, final String pid, final int result, final String id, final XLRemoteDevice dev, final Object data){
		return true;
	}

	public boolean onResult(int type, final String pid, final int result, final String[] id,final int taskNumber, final XLRemoteDevice dev, final Object data){
		return true;
	}

	public boolean onResult(int type, final String pid, final int result, final XLRC_REMOTETASK[] tasks, int total, int page, int blockSize, int time, int taskType, final XLRemoteDevice dev, final Object data){
		return true;
	}

	public boolean onResult(int type, final String pid, final int result, final XLRC_REMOTETASK[] tasks, final XLRemoteDevice dev, final Object data){
		return true;
	}

	public boolean onResult(int type, String pid, int result, CreateTaskItem[] item2, XLRemoteDevice dev, Object data) {
		return true;
	}

	public boolean onResult(int type, String pid, int result, DeviceConfig conf, XLRemoteDevice dev, Object data) {
		return true;
	}

	public boolean onResult(int type, String pid, int result, NamedSize[] sizes, XLRemoteDevice dev, Object data) {
		return true;
	}

	public boolean onResult(int type, String pid, int result, BtFileInfo []file, XLRemoteDevice dev, Object data) {
		return true;
	}

	public boolean onEvent(int type, String pid, int event, XLRemoteDevice dev, Object data) {
		return true;
	}

	public boolean onEvent(int type, String pid, int event, long taskid, XLRemoteDevice dev, Object data) {
		return true;
	}

	/**
	 * This has the same parameters as the DeviceConfig onResult overload under another name, so
	 * overriding one does not cover the other.
	 */
	public boolean onEvent(int type, String pid, int result, DeviceConfig conf, XLRemoteDevice dev, Object data) {
		return true;
	}

	public boolean onEvent(int type, String pid, int result, BtFileInfo []file, XLRemoteDevice dev, Object data) {
		return true;
	}

	public boolean onBtFileList(int type, String pid, int result, BtFileInfo[] file, XLRemoteDevice dev, Object data) {
		return true;
	}

}
