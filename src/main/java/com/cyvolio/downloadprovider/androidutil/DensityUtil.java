package com.cyvolio.downloadprovider.androidutil;

import android.content.Context;

public class DensityUtil {

	/**
	 * Density-independent pixels to pixels, rounded to the nearest pixel.
	 */
	public static int dip2px(Context context, float dip) {
		float density = context.getResources().getDisplayMetrics().density;
		return (int) (dip * density + (dip < 0 ? -0.5f : 0.5f));
	}

	public static int dipToPx(Context context, float dip) {
		return dip2px(context, dip);
	}
}
