/*
 * Resource ids for default integer settings: circle orientation, the title footer style and line
 * position, and the underline fade delay and length.
 */
package com.cyvolio.tvassistant.b;

public final class IntegerIds {

    public static final int default_circle_indicator_orientation = 0x7f0b0000;
    public static final int default_title_indicator_footer_indicator_style = 0x7f0b0001;
    public static final int default_title_indicator_line_position = 0x7f0b0002;
    public static final int default_underline_indicator_fade_delay = 0x7f0b0003;
    public static final int default_underline_indicator_fade_length = 0x7f0b0004;
}
