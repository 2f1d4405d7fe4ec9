/*
 * Static map from task id to task object, shared process-wide and consulted by
 * LixianManager.findTask.
 */
package com.cyvolio.common.lixian;

import java.util.HashMap;
import java.util.Map;

public class TaskRegistry {
	private static Map<Long, XLLixianTask> tasks = new HashMap<Long, XLLixianTask>();

	public static XLLixianTask getOrCreate(long taskId, int ressType) {
		XLLixianTask result = get(taskId);
		if (result == null) {
			// A Bt_All resource type yields a BT task and every other type a normal task. Bt_File
			// tasks are built but not stored, so repeated calls for the same id create fresh
			// objects.
			XLLX_RESTYPE type = XLLX_RESTYPE.get(ressType);
			if (XLLX_RESTYPE.Bt_All == type) {
				result = new XLLixianBtTask(taskId, ressType);
			} else {
				result = new XLLixianNormalTask(taskId, ressType);
			}

			if (result != null && XLLX_RESTYPE.Bt_File != type)
				tasks.put(taskId, result);
		}
		return result;
	}

	public static void remove(long taskId) {
		tasks.remove(taskId);
	}

	public static XLLixianTask get(long taskId) {
		return tasks.containsKey(taskId) ? tasks.get(taskId) : null;
	}

}
