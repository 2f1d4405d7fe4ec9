/*
 * Abstract base that holds a private flag constant and the task-state enum, from not yet done
 * through canceled.
 */
package com.cyvolio.common.member3rd.operation;

public abstract class xlk_opt_base {

	private static int defaultFlags = 0x10000000;
	
	public static enum TASKSTATE{
		TS_UNDO,
		TS_DOING,
		TS_LOGIN, 
		TS_AUTH,
		TS_DONE,
		TS_CANCELED,
	 };
}
