/*
 * Both methods hand the conversion to DensityUtil.dip2px, so dp values round the same way
 * everywhere.
 */
package com.cyvolio.downloadprovider.androidutil;

import android.content.Context;

public class DisplayUtil {

	public static int dip2px(Context context, float dip) {
		return DensityUtil.dip2px(context, dip);
	}

	public static int dipToPx(Context context, float dip) {
		return DensityUtil.dip2px(context, dip);
	}
}
