package com.cyvolio.tvassistant.common;

import com.cyvolio.tvassistant.BaseGuideActivity;

import java.lang.ref.WeakReference;

/**
 * Wraps a BaseGuideActivity in a WeakReference, so the holder does not keep it reachable.
 */
public class WeakHolder {
	private WeakReference<BaseGuideActivity> ref;
	public WeakHolder(BaseGuideActivity who){
		 ref = new WeakReference<BaseGuideActivity>(who);
	}
}
