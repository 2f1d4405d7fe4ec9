package com.cyvolio.tvassistant;

/**
 * The attribute sets of the app's own views, as res/values/attrs.xml declares them.
 */
public final class Styleable {

	public static final int[] RoundProgressBar = R.styleable.RoundProgressBar;
}
