/*
 * Constant integer ids for custom view attributes, each one above the previous entry, from mode at
 * the start of the block to fadeLength at the end. Code names the attributes by these fields, so a
 * value here has to match the id the resource table gives that attribute.
 */
package com.cyvolio.tvassistant.b;

public final class AttrIds {

    /**
     * Entries from mode to selectorDrawable cover the above and behind views, offsets, touch
     * modes, shadow, fade and selector.
     */
    public static final int mode = 0x7f010000;
    public static final int viewAbove = 0x7f010001;
    public static final int viewBehind = 0x7f010002;
    public static final int behindOffset = 0x7f010003;
    public static final int behindWidth = 0x7f010004;
    public static final int behindScrollScale = 0x7f010005;
    public static final int touchModeAbove = 0x7f010006;
    public static final int touchModeBehind = 0x7f010007;
    public static final int shadowDrawable = 0x7f010008;
    public static final int shadowWidth = 0x7f010009;
    public static final int fadeEnabled = 0x7f01000a;
    public static final int fadeDegree = 0x7f01000b;
    public static final int selectorEnabled = 0x7f01000c;
    public static final int selectorDrawable = 0x7f01000d;
    /**
     * One style attribute for each of the six page indicator kinds.
     */
    public static final int vpiCirclePageIndicatorStyle = 0x7f01000e;
    public static final int vpiIconPageIndicatorStyle = 0x7f01000f;
    public static final int vpiLinePageIndicatorStyle = 0x7f010010;
    public static final int vpiTitlePageIndicatorStyle = 0x7f010011;
    public static final int vpiTabPageIndicatorStyle = 0x7f010012;
    public static final int vpiUnderlinePageIndicatorStyle = 0x7f010013;
    /**
     * Shared indicator appearance: centring, colours, stroke, radius and snapping.
     */
    public static final int centered = 0x7f010014;
    public static final int selectedColor = 0x7f010015;
    public static final int strokeWidth = 0x7f010016;
    public static final int unselectedColor = 0x7f010017;
    public static final int fillColor = 0x7f010018;
    public static final int pageColor = 0x7f010019;
    public static final int radius = 0x7f01001a;
    public static final int snap = 0x7f01001b;
    public static final int strokeColor = 0x7f01001c;
    /**
     * Line sizing, clip padding and the footer, position and padding settings of the title
     * indicator.
     */
    public static final int lineWidth = 0x7f01001d;
    public static final int gapWidth = 0x7f01001e;
    public static final int clipPadding = 0x7f01001f;
    public static final int footerColor = 0x7f010020;
    public static final int footerLineHeight = 0x7f010021;
    public static final int footerIndicatorStyle = 0x7f010022;
    public static final int footerIndicatorHeight = 0x7f010023;
    public static final int footerIndicatorUnderlinePadding = 0x7f010024;
    public static final int footerPadding = 0x7f010025;
    public static final int linePosition = 0x7f010026;
    public static final int selectedBold = 0x7f010027;
    public static final int titlePadding = 0x7f010028;
    public static final int topPadding = 0x7f010029;
    /**
     * Fade settings: the switch, the delay and the length.
     */
    public static final int fades = 0x7f01002a;
    public static final int fadeDelay = 0x7f01002b;
    public static final int fadeLength = 0x7f01002c;
}
