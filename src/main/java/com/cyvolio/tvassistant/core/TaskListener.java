/*
 * Callbacks for the lifecycle of a list of AppTask entries: loading, adding, starting, changes,
 * finishing, cancelling, failing, installing and removal.
 */
package com.cyvolio.tvassistant.core;

import java.util.ArrayList;

public interface TaskListener
{

	void onTasksLoaded(ArrayList<AppTask> alltasks);

	void onTaskAdded(AppTask task);

	void onTaskStarted(AppTask task);

	void onTaskFinished(AppTask appTask);

	void onTaskChanged(int mode, AppTask task);

	void onTaskCancelled(AppTask task);

	/**
	 * type tells the listener which kind of failure occurred.
	 */
	void onTaskFailed(int type, AppTask task);

	void onTaskInstalled(AppTask task);

	void onTaskRemoved(AppTask task);
}
