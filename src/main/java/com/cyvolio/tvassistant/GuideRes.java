/*
 * Describes one guide image: view id, drawable (0 adds none) and placement.
 */
package com.cyvolio.tvassistant;

import android.widget.FrameLayout;

public class GuideRes {
    int resId;
	int drawableRes;
	FrameLayout.LayoutParams layoutParams;

}
