/*
 * Maps a reward type to the unit text added after the amount; unknown or null types give an empty
 * unit.
 */
package com.cyvolio.tvassistant.reward;

/**
 * 奖励类型对应的单位：vip_day 为天，vip_month 为月。
 */
public class RewardTypeHelper {

	public static String getUnit(String rewardType) {
		if ("vip_day".equals(rewardType)) {
			return "天";
		} else if ("vip_month".equals(rewardType)) {
			return "个月";
		}
		return "";
	}
}
