/*
 * Value object carrying a result flag, an event code, a reward count, a reward type string and an
 * optional ShareRewardFromType, all set once by a constructor and read through getters. The
 * four-argument constructor leaves fromType null, so code reading getFromType must handle null;
 * the five-argument one sets every field. The fields are private and there are no setters, so an
 * instance does not change after construction.
 */
package com.cyvolio.tvassistant.event;

public class OnGetRewardEvent {
	private boolean result = false;
	private int rewardnum = 0;
	private int eventCode = 0;
	private String rewardType = "";
	private ShareRewardFromType fromType = null;

	public enum ShareRewardFromType {
		ShareRewardFromType_lixian,
		ShareRewardFromType_home_video,
		ShareRewardFromType_home_main,
		ShareRewardFromType_detail,
		ShareRewardFromType_weixin,
		ShareRewardFromType_home_controltv
	}

	public OnGetRewardEvent(boolean result, int eventCode, int num, String rewardType) {
		this.result = result;
		this.rewardnum = num;
		this.eventCode = eventCode;
		this.rewardType = rewardType;
	}
	
	public OnGetRewardEvent(boolean result, int eventCode, int num, String rewardType, ShareRewardFromType fromType) {
		this.result = result;
		this.rewardnum = num;
		this.eventCode = eventCode;
		this.rewardType = rewardType;
		this.fromType = fromType;
	}
	
	public int getEventCode() {
		return eventCode;
	}

	public ShareRewardFromType getFromType() {
		return fromType;
	}

	public boolean getResult() {
		return result;
	}
	
	public String getRewardType() {
		return rewardType;
	}

	public int getRewardnum() {
		return rewardnum;
	}
	
}
