package com.cyvolio.common.remotecontrol;

/**
 * The membership a bind reply offers as a gift: the member type, the unit of the period (0 days,
 * otherwise months) and the number of periods.
 */
public class BindTarget {
	private final int memberType;
	private final int periodUnit;
	private final int periodCount;

	public BindTarget(int vipType, int sendType, int num) {
		this.memberType = vipType;
		this.periodUnit = sendType;
		this.periodCount = num;
	}

	public int getMemberType() {
		return memberType;
	}

	public int getPeriodUnit() {
		return periodUnit;
	}

	public int getPeriodCount() {
		return periodCount;
	}
}
