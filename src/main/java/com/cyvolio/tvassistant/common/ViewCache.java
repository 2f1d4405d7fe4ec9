/*
 * Memoizes findViewById per parent in a SparseArray kept as the parent's tag.
 */
package com.cyvolio.tvassistant.common;

import android.util.SparseArray;
import android.view.View;

public class ViewCache {
	public static <T extends View> T findCachedView(View parent,int id){
		// The parent's tag must be unset or already this cache, or the cast throws.
		SparseArray<View> cacheMap = (SparseArray<View>) parent.getTag();
		if(cacheMap==null){
			cacheMap = new SparseArray<View>();
			parent.setTag(cacheMap);
		}
		View view = cacheMap.get(id);
		if(view==null){
			view = parent.findViewById(id);
			cacheMap.put(id, view);
		}
		return (T)view;
	}

}
