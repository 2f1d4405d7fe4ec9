/*
 * Resource ids for the default centred, snap, bold and fades settings of the circle, line, title
 * and underline indicators.
 */
package com.cyvolio.tvassistant.b;

public final class DefaultIndicatorIds {

    public static final int default_circle_indicator_centered = 0x7f0a0000;
    public static final int default_circle_indicator_snap = 0x7f0a0001;
    public static final int default_line_indicator_centered = 0x7f0a0002;
    public static final int default_title_indicator_selected_bold = 0x7f0a0003;
    public static final int default_underline_indicator_fades = 0x7f0a0004;
}
