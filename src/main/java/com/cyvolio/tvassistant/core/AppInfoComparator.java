/*
 * Orders AppInfo lists with favorites first; among non-favorites, apps with server info come
 * before those without, and heavier weight comes first.
 */
package com.cyvolio.tvassistant.core;

import java.util.Comparator;

public class AppInfoComparator implements Comparator<AppInfo> {
    
    // Apps with server info come first, then by descending weight.
    public int compareWeight(AppInfo app1, AppInfo app2){
    	int ret = 0;
    	if((app1.appInfo!=null)&&(app2.appInfo==null)){
    		ret = -1;
    	}else if((app2.appInfo!=null)&&(app1.appInfo==null)){
    		ret = 1;
    	}else  if((app1.appInfo!=null)&&(app2.appInfo!=null)){
            // For example, weights 5 and 3 give -5 + 3 = -2, so the weight-5 app sorts first.
            ret =  -app1.appInfo.weight + app2.appInfo.weight;
        }
    	
    	return ret;
    	
    }
    
    public int compareFavoriteFirst(AppInfo app1, AppInfo app2) {
    	
    	int ret = 0;
    	
    	if(app1.favorite&&(!app2.favorite)){
    		ret = -1;
    	}else if((!app1.favorite)&&app2.favorite){
    		ret = 1;
    	}
    	else if(app1.favorite&&app2.favorite){
    		ret = 0;
    	}else if((!app1.favorite)&&(!app2.favorite)){
    		ret = compareWeight(app1, app2);
    	}
    	return ret;
    }

	@Override
	public int compare(AppInfo app1, AppInfo app2) {
		return compareFavoriteFirst(app1,app2);
	}
}
