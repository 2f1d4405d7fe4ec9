/*
 * Result callback that puts each returned remote task into the task map of the device given at
 * construction, keyed by task id; the counts are ignored, and a null array changes nothing.
 */
package com.cyvolio.common.remotecontrol;

class TaskMapUpdater extends RemoteCallback {
	final XLRemoteDevice device;

	TaskMapUpdater(XLRemoteDevice dev) {
		this.device = dev;
	}

	@Override
	public boolean onResult(int errcode, String errstr, int serial,
			XLRC_REMOTETASK[] taskinfos, int recycleNum, int serverFailNum,
			int completeNum, int dlNum, int sync,
			XLRemoteDevice dev, Object data) {
		if (taskinfos != null) {
			for (XLRC_REMOTETASK task : taskinfos) {
				device.m_taskmap.put(task.taskid, task);
			}
		}

		return true;
	}

}
