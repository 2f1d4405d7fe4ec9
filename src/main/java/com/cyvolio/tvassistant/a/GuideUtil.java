/*
 * Records which activities have already shown their guide screen as one pipe-separated string
 * under the GUIDE_ACTIVITY key in the private GUIDE preferences.
 */
package com.cyvolio.tvassistant.a;

import android.content.Context;

/**
 * 引导界面辅助类
 */
public class GuideUtil  {

	/**
	 * 查询activity的引导界面是否在本机上显示过
	 */
	public static boolean isGuideShown(Context context, String activityName) {
		if (context == null || activityName == null
				|| "".equalsIgnoreCase(activityName)) {
			return false;
		}
		String value = context.getSharedPreferences("GUIDE", Context.MODE_PRIVATE).getString("GUIDE_ACTIVITY", "");
		// Matching is case-insensitive, and an empty stored value splits to one empty entry, which
		// never matches because empty names are rejected above.
		String[] parsedActivityNames = value.split("\\|");
		
		for( String tmp : parsedActivityNames ){
			if( activityName.equalsIgnoreCase(tmp) ){
				return true;
			}
		}
		
		return false;
	}
	
	public static void markGuideShown(Context context, String activityName){
		if (context == null || activityName == null
				|| "".equalsIgnoreCase(activityName)) {
			return ;
		}
		String value = context.getSharedPreferences("GUIDE", Context.MODE_PRIVATE).getString("GUIDE_ACTIVITY", "");
		
		// Appends without checking for duplicates, so marking twice stores the name twice; on a
		// fresh value, the leading separator leaves an empty first entry.
		StringBuilder sb = new StringBuilder(value).append("|").append(activityName);
		context.getSharedPreferences("GUIDE", Context.MODE_PRIVATE).edit().putString("GUIDE_ACTIVITY", sb.toString()).commit();
		
	}
}
