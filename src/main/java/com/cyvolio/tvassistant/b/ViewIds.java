/*
 * Resource ids for named views and options, consecutive from left to top.
 */
package com.cyvolio.tvassistant.b;

public final class ViewIds {

    public static final int left = 0x7f070000;
    public static final int right = 0x7f070001;
    public static final int margin = 0x7f070002;
    public static final int fullscreen = 0x7f070003;
    public static final int selected_view = 0x7f070004;
    public static final int none = 0x7f070005;
    public static final int triangle = 0x7f070006;
    public static final int underline = 0x7f070007;
    public static final int bottom = 0x7f070008;
    public static final int top = 0x7f070009;
    /**
     * slidingmenumain lies far past the rest of this block instead of following top.
     */
    public static final int slidingmenumain = 0x7f07026e;
}
