/*
 * Base callback with one hook per result kind, each meant to be overridden. The boolean a hook
 * returns tells AsyncRequest.postCallback whether to continue to the next queued callback. Most
 * defaults return true, but onItems and onItemsFailed return false, so leaving either one
 * unoverridden stops the chain.
 */
package com.cyvolio.common.lixian;

public class TaskCallback {
	private boolean cancelled;

	public TaskCallback() {
		cancelled = false;
	}

	/**
	 * A cancelled callback is delivered through the manager's handler instead of the request's
	 * own.
	 */
	protected final boolean isCancelled() {
		return cancelled;
	}

	public boolean onTaskUpdate(int code, String msg, int serial,
			XLLixianTask task, XLLixianTask[] additionTasks, int index,
			int total, Object tag) {
		return true;
	}

	public boolean onAccountInfo(int code, String errMsg, int serial,
			AccountInfo accountInfo, Object tag) {
		return true;
	}

	public boolean onBtSeedFile(int code, String errMsg, int serial,
			byte[] seedFileContent, Object tag) {
		return true;
	}

	public boolean onTaskBatch(int code, String msg, int serial,
			XLLixianTask[] resultTasks, int total, Object tag) {
		return true;
	}

	public boolean onTaskList(int code, String msg, int serial,
			XLLixianTask[] resultTasks, Object tag) {
		return true;
	}

	public boolean onBtFileIndex(int code, String msg, int serial,
			FileItem[] files, String filePath, Object tag) {
		return true;
	}

	public boolean onItems(int code, String msg, int serial,
			TaskItem[] items, Object tag) {
		return false;
	}

	public boolean onItemsFailed(int code, String msg, int serial,
			TaskItem[] items, Object tag) {
		return false;
	}
}
