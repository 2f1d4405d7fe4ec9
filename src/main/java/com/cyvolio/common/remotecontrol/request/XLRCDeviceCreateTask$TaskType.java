package com.cyvolio.common.remotecontrol.request;

/**
 * Kinds a create-task request can be marked with through setType.
 */
public enum XLRCDeviceCreateTask$TaskType {
	TASK_SINGLE, TASK_BATCH;
}
