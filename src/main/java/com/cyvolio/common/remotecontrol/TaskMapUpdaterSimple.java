/*
 * Result callback that stores each returned remote task by task id in the task map of the device
 * given at construction; a null array is skipped.
 */
package com.cyvolio.common.remotecontrol;

class TaskMapUpdaterSimple extends RemoteCallback {
	final XLRemoteDevice device;

	TaskMapUpdaterSimple(XLRemoteDevice dev) {
		this.device = dev;
	}

	@Override
	public boolean onResult(int errcode, String errstr, int serial,
			XLRC_REMOTETASK[] taskinfos, XLRemoteDevice dev, Object data) {
		if (taskinfos != null) {
			for (XLRC_REMOTETASK task : taskinfos) {
				device.m_taskmap.put(task.taskid, task);
			}
		}

		return true;
	}

}
