/*
 * Push settings parsed by PushSetRequest; the start and end times come from the last pushTime
 * entry.
 */
package com.cyvolio.tvassistant.protocol;

public class PushSetInfo {
	public String pushSet;
	public int pushDays;
	public int pushStartTime;
	public int pushEndTime;
	public int intervalTime;
}
