/*
 * Static lookups for the login screens that turn VIP, level and login codes into drawable ids,
 * display strings and a formatted date. Only getLoginErrorMessage reads resources, through the
 * application instance.
 */
package com.cyvolio.tvassistant.login;

import android.content.Context;
import android.text.TextUtils;

import com.cyvolio.tvassistant.R;
import com.cyvolio.tvassistant.TvAssistantAplication;

public class LoginUtils {

	/**
	 * Returns the experience icon when isExperience is set or vipType is outside 1–8. Types 1–6
	 * pick normal for level 2, platinum for 3 and diamond for any other level. Type 7 has no
	 * normal icon, so vipType 7 with vipLevel 2 yields vip_diamond_07_small. Type 8 is always
	 * diamond.
	 */
	public static int getVipIcon(boolean isExperience,byte vipType, int vipLevel) {
		int result = R.drawable.vip_experience_small;
		if(isExperience)
			return result;
		
		switch(vipType) {
		case 1:
			result = vipLevel == 2 ? R.drawable.vip_normal_01_small :
					vipLevel == 3 ? R.drawable.vip_platinum_01_small : R.drawable.vip_diamond_01_small;
			break;
			
		case 2:
			result = vipLevel == 2 ? R.drawable.vip_normal_02_small :
				vipLevel == 3 ? R.drawable.vip_platinum_02_small : R.drawable.vip_diamond_02_small;
			break;
			
		case 3:
			result = vipLevel == 2 ? R.drawable.vip_normal_03_small :
				vipLevel == 3 ? R.drawable.vip_platinum_03_small : R.drawable.vip_diamond_03_small;
			break;
			
		case 4:
			result = vipLevel == 2 ? R.drawable.vip_normal_04_small :
				vipLevel == 3 ? R.drawable.vip_platinum_04_small : R.drawable.vip_diamond_04_small;
			break;
			
		case 5:
			result = vipLevel == 2 ? R.drawable.vip_normal_05_small : 
				vipLevel == 3 ? R.drawable.vip_platinum_05_small : R.drawable.vip_diamond_05_small;
			break;
			
		case 6:
			result = vipLevel == 2 ? R.drawable.vip_normal_06_small :
				vipLevel == 3 ? R.drawable.vip_platinum_06_small : R.drawable.vip_diamond_06_small;
			break;
			
		case 7:
			result = vipLevel == 3 ? R.drawable.vip_platinum_07_small : R.drawable.vip_diamond_07_small;
			break;
			
		case 8:
			result = R.drawable.vip_diamond_08_small;
			break;
		}
		
		return result;
	}
	
	/**
	 * Levels 3 and 4 have their own names; level 2 and every other value share the default name.
	 */
	public static String getVipLevelName(int vipLevel) {
		String result = "示例普通会员";
		switch(vipLevel) {
		case 2:
			result = "示例普通会员";
			break;
			
		case 3:
			result = "示例白金会员";
			break;
			
		case 4:
			result = "示例钻石会员";
			break;
		}
		
		return result;
	}
	
	/**
	 * Reads the first eight characters as year, month and day digits, so "12345678" gives
	 * 1234年56月78日. Extra characters are dropped, and a non-empty string shorter than eight throws
	 * StringIndexOutOfBoundsException.
	 */
	public static String formatDate(String dateStr) {
		String result = "";
		if (TextUtils.isEmpty(dateStr))
			return result;
		
		result = dateStr.substring(0, 4)+"年"+dateStr.substring(4, 6)
        +"月"+dateStr.substring(6, 8)+"日";
		return result;
	}
	
	public static String getMilitaryRank(int level) {
		String result = "列兵";
		switch(level) {
		case 1:
			result = "列兵";
			break;
			
		case 2:
			result = "少尉";
			break;
			
		case 3:
			result = "中尉";
			break;
			
		case 4:
			result = "上尉";
			break;
			
		case 5:
			result = "少校";
			break;
			
		case 6:
			result = "中校";
			break;
			
		case 7:
			result = "上校";
			break;
			
		case 8:
		case 9:
		case 10:
		case 11:
		case 12:
			result = "大校";
			break;
			
		case 13:
		case 14:
		case 15:
		case 16:
			result = "少将";
			break;
			
		// Reached for 0, negatives and 17 upward: values below 17 fall back to the level-1 rank,
		// and 17 or more get the top rank.
		default:
			result = level < 17 ? "列兵" : "中将";
			break;
		}
		
		return result;
	}
	
	/**
	 * Codes -418 to -421 get specific messages; every other code, including success values, gets
	 * the generic HTTP error string.
	 */
	public static String getLoginErrorMessage(int resultCode) {
		Context context = TvAssistantAplication.getInstance();
		String result;
		switch(resultCode) {
		case -421:
			result = context.getString(R.string.login_error_421);
			break;
			
		case -420:
			result = context.getString(R.string.login_error_420);
			break;
			
		case -419:
			result = context.getString(R.string.login_error_419);
			break;
			
		case -418:
			result = context.getString(R.string.login_error_418);
			break;
			
		default:
			result = context.getString(R.string.login_error_http);
			break;
		}
		
		return result;
	}
	
}
