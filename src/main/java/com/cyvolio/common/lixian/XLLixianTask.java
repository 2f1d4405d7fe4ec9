package com.cyvolio.common.lixian;

/**
 * A task of the offline-download space, known by its id. Two tasks with the same id are equal.
 */
public class XLLixianTask {
	protected long taskId;
	protected int resType;
	protected XLLX_TASKDETAIL detail = new XLLX_TASKDETAIL();

	public XLLixianTask(long taskId, int resType) {
		this.taskId = taskId;
		this.resType = resType;
		detail.taskid = taskId;
	}

	public long getTaskId() {
		return taskId;
	}

	public boolean isBtTask() {
		return XLLX_RESTYPE.Bt_All == XLLX_RESTYPE.get(resType);
	}

	public boolean isNormalTask() {
		return !isBtTask();
	}

	public XLLX_TASKDETAIL getDetailInfo() {
		return detail;
	}

	/**
	 * A list record carries the state and times only; they go into the details.
	 */
	public void setData(XLLX_TASKBASIC basic) {
		resType = basic.res_type;
		detail.status = basic.status;
		detail.download_status = XLLX_DOWNLOADSTATUS.get(basic.download_status);
		detail.commit_time = basic.commit_time;
		detail.classvalue = basic.classvalue;
	}

	public void setData(XLLX_TASKDETAIL detail) {
		this.detail = detail;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof XLLixianTask && ((XLLixianTask) o).taskId == taskId;
	}

	@Override
	public int hashCode() {
		return (int) (taskId ^ (taskId >>> 32));
	}
}
