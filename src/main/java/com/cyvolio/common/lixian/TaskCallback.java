package com.cyvolio.common.lixian;

/**
 * Base callback whose handlers do nothing; subclasses override only the events they need.
 */
public class TaskCallback {
	private boolean cancelled;

	public TaskCallback() {
		cancelled = false;
	}

	/**
	 * When cancelled, AsyncRequest.postCallback delivers through the manager's handler instead of
	 * the request's.
	 */
	protected final boolean isCancelled() {
		return cancelled;
	}

	public boolean onTaskUpdate(int code, String msg, int resultCount,
			XLLixianTask task, XLLixianTask[] additionTasks, int index,
			int total, Object tag) {
		return true;
	}

	public boolean onAccountInfo(int code, String errMsg, int errCode,
			AccountInfo accountInfo, Object tag) {
		return true;
	}

	public boolean onBtSeedFile(int code, String errMsg, int resultCount,
			byte[] seedFileContent, Object tag) {
		return true;
	}

	public boolean onTaskBatch(int code, String msg, int errCode,
			XLLixianTask[] resultTasks, int index, Object tag) {
		return true;
	}

	public boolean onTaskList(int code, String msg, int index,
			XLLixianTask[] resultTasks, Object tag) {
		return true;
	}

	public boolean onBtFileIndex(int code, String msg, int index,
			FileItem[] files, String filePath, Object tag) {
		return true;
	}

	/**
	 * Unlike the other handlers, both item handlers return false by default.
	 */
	public boolean onItems(int code, String msg, int index,
			TaskItem[] items, Object tag) {
		return false;
	}

	public boolean onItemsFailed(int code, String msg, int index,
			TaskItem[] items, Object tag) {
		return false;
	}
}
