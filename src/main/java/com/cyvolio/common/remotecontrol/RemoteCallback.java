/*
 * Gives default implementations for every result and event shape a request can report. Each
 * onResult, onEvent and onBtFileList overload takes an error code, a message and a serial plus its
 * own payload, and returns true. Subclasses override only the overloads their request delivers,
 * and the rest keep returning true.
 */
package com.cyvolio.common.remotecontrol;

public class RemoteCallback {

	/**
	 * Nothing in this class sets the flag to true. BaseRequest reads it through getCancelled to
	 * send a cancelled callback to RemoteControl's handler.
	 */
	private boolean cancelled = false;
	
	protected final boolean getCancelled(){
		return cancelled;
	}

	public boolean onResult(int errcode, BindTarget target, final String errstr, int serial, Object data) {
		return true;
	}

	/**
	 * Carries an array of devices together with a separate count.
	 */
	public boolean onResult(int errcode, final String errstr, final int serial, final int count, final XLRemoteDevice[] devs, final Object data) {
		return true;
	}

	/**
	 * Differs from the following overload only by the long task id placed before the device.
	 */
	public boolean onResult(int errcode, final String errstr, final int serial, final long taskid, final XLRemoteDevice dev, final Object data) {
		return true;
	}

	public boolean onResult(int errcode, final String errstr, final int serial, final XLRemoteDevice dev, final Object data) {
		return true;
	}

	/**
	 * Many overloads differ only in the fourth parameter's type. A call like onResult(errcode,
	 * errstr, serial, null, dev, data) is ambiguous and will not compile without a cast.
	 */
	public boolean onResult(int errcode, final String errstr, final int serial, final OperationInfo info, final XLRemoteDevice dev, final Object data){
		return true;
	}

	public boolean onResult(int errcode, final String errstr, final int serial, final String infoHash, final OperationInfo info, final XLRemoteDevice dev, final Object data){
		return true;
	}

	public boolean onResult(int errcode, final String errstr, final int serial, final String infoHash, final XLRemoteDevice dev, final Object data){
		return true;
	}

	public boolean onResult(int errcode, final String errstr, final int serial, final String[] pathList,final int clientVersion, final XLRemoteDevice dev, final Object data){
		return true;
	}

	/**
	 * Extended task-list shape: besides the tasks it passes five integer counters and the device.
	 * The plainer task-array overload below has no counters.
	 */
	public boolean onResult(int errcode, final String errstr, final int serial, final XLRC_REMOTETASK[] tasks, int recycleNum, int serverFailNum, int completeNum, int dlNum, int sync, final XLRemoteDevice dev, final Object data){
		return true;
	}

	public boolean onResult(int errcode, final String errstr, final int serial, final XLRC_REMOTETASK[] tasks, final XLRemoteDevice dev, final Object data){
		return true;
	}

	public boolean onResult(int errcode, String errstr, int serial, CreateTaskItem[] items, XLRemoteDevice dev, Object data) {
		return true;
	}

	public boolean onResult(int errcode, String errstr, int serial, DeviceConfig conf, XLRemoteDevice dev, Object data) {
		return true;
	}

	public boolean onResult(int errcode, String errstr, int serial, NamedSize[] sizes, XLRemoteDevice dev, Object data) {
		return true;
	}

	public boolean onResult(int errcode, String errstr, int serial, BtFileInfo []file, XLRemoteDevice dev, Object data) {
		return true;
	}

	/**
	 * The onEvent overloads mirror several onResult shapes under a different name, so overriding
	 * one does not affect the other.
	 */
	public boolean onEvent(int errcode, String errstr, int serial, XLRemoteDevice dev, Object data) {
		return true;
	}

	public boolean onEvent(int errcode, String errstr, int serial, long taskid, XLRemoteDevice dev, Object data) {
		return true;
	}

	public boolean onEvent(int errcode, String errstr, int serial, DeviceConfig conf, XLRemoteDevice dev, Object data) {
		return true;
	}

	public boolean onEvent(int errcode, String errstr, int serial, BtFileInfo []file, XLRemoteDevice dev, Object data) {
		return true;
	}

	/**
	 * Same parameters as the BtFileInfo onEvent and onResult overloads, kept apart only by the
	 * method name.
	 */
	public boolean onBtFileList(int errcode, String errstr, int serial, BtFileInfo[] file, XLRemoteDevice dev, Object data) {
		return true;
	}

}
