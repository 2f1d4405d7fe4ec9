/*
 * Resource ids for the default size values of the circle, line and title indicators.
 */
package com.cyvolio.tvassistant.b;

public final class DimenIds {

    public static final int default_circle_indicator_radius = 0x7f0c0000;
    public static final int default_circle_indicator_stroke_width = 0x7f0c0001;
    /**
     * Ids here do not follow declaration order: gap width is 0x7f0c0003, while line width,
     * declared after it, is 0x7f0c0002, so refer to entries by name and not by position.
     */
    public static final int default_line_indicator_gap_width = 0x7f0c0003;
    public static final int default_line_indicator_line_width = 0x7f0c0002;
    public static final int default_line_indicator_stroke_width = 0x7f0c0004;
    public static final int default_title_indicator_clip_padding = 0x7f0c0005;
    /**
     * The same swap occurs here: footer indicator height comes before footer line height but has
     * the larger id.
     */
    public static final int default_title_indicator_footer_indicator_height = 0x7f0c0007;
    public static final int default_title_indicator_footer_line_height = 0x7f0c0006;
    public static final int default_title_indicator_footer_indicator_underline_padding = 0x7f0c0008;
    public static final int default_title_indicator_footer_padding = 0x7f0c0009;
    public static final int default_title_indicator_text_size = 0x7f0c000a;
    public static final int default_title_indicator_title_padding = 0x7f0c000b;
    public static final int default_title_indicator_top_padding = 0x7f0c000c;
}
