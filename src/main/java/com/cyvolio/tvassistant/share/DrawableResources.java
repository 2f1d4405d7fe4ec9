/*
 * Groups named int constants as static members of a final class with no instance state; callers
 * read them by name, and the listing follows no numeric order. Every field except ic_launcher is a
 * compile-time constant, which javac copies into each class that reads it, so after a value
 * changes here those classes must be recompiled to see it.
 */
package com.cyvolio.tvassistant.share;

public final class DrawableResources {
    /**
     * A literal initialiser makes this a constant expression, so reads of it are inlined at
     * compile time and it can serve as a switch case label.
     */
    public static final int umeng_socialize_bind_bt = 2130837978;
    public static final int umeng_socialize_bind_bg = 2130837977;
    public static final int umeng_socialize_button_grey = 2130837981;
    public static final int umeng_socialize_button_red = 2130837986;
    public static final int umeng_socialize_action_personal_normal = 2130837965;
    public static final int umeng_socialize_sidebar_selector = 2130838054;
    public static final int umeng_socialize_action_share_icon = 2130837967;
    public static final int umeng_socialize_button_grey_blue = 2130837982;
    public static final int umeng_socialize_title_tab_left_pressed = 2130838076;
    public static final int umeng_socialize_douban_on = 2130838000;
    public static final int umeng_socialize_tx_on = 2130838082;
    public static final int umeng_socialize_shape_red = 2130838042;
    public static final int umeng_socialize_share_video = 2130838050;
    public static final int umeng_socialize_action_comment_selected = 2130837961;
    public static final int umeng_socialize_sms_off = 2130838059;
    public static final int umeng_socialize_share_to_button = 2130838048;
    public static final int umeng_socialize_title_tab_right_pressed = 2130838078;
    public static final int umeng_socialize_switchbutton_bottom = 2130838060;
    public static final int umeng_socialize_qzone_off = 2130838033;
    public static final int umeng_socialize_location_grey = 2130838018;
    public static final int umeng_socialize_wechat = 2130838084;
    public static final int umeng_socialize_pv = 2130838029;
    public static final int umeng_socialize_divider_line = 2130837998;
    public static final int umeng_socialize_window_shadow_pad = 2130838086;
    public static final int umeng_socialize_title_right_bt_normal = 2130838071;
    public static final int umeng_socialize_wxcircle_gray = 2130838088;
    public static final int umeng_socialize_wechat_gray = 2130838085;
    public static final int umeng_socialize_title_right_bt = 2130838070;
    public static final int umeng_socialize_light_bar_bg = 2130838016;
    public static final int umeng_socialize_action_comment_normal = 2130837960;
    public static final int umeng_socialize_action_share_selected = 2130837969;
    public static final int umeng_socialize_pulltorefresh_arrow = 2130838028;
    /**
     * Declared blank and assigned in the static block below, so it is not a constant expression:
     * reads fetch it at run time, first reads trigger class initialisation, and it cannot be used
     * as a switch case label.
     */
    public static final int ic_launcher;
    public static final int umeng_socialize_share_pic = 2130838047;
    public static final int umeng_socialize_bind_select_bg = 2130837979;
    public static final int umeng_socialize_x_button = 2130838089;
    public static final int umeng_socialize_light_bar_bg_pad = 2130838017;
    public static final int umeng_socialize_action_back = 2130837957;
    public static final int umeng_socialize_share_music = 2130838046;
    public static final int umeng_socialize_sina_on = 2130838056;
    public static final int umeng_socialize_action_back_selected = 2130837959;
    public static final int umeng_socialize_title_right_bt_selected = 2130838072;
    public static final int umeng_socialize_oauth_check_off = 2130838026;
    public static final int umeng_socialize_douban_off = 2130837999;
    public static final int umeng_socialize_shape_solid_black = 2130838043;
    public static final int umeng_socialize_comment_normal = 2130837994;
    public static final int umeng_socialize_comment_icon = 2130837992;
    public static final int umeng_socialize_switchimage_choose = 2130838065;
    public static final int umeng_socialize_comment_item_bg_shape = 2130837993;
    public static final int umeng_socialize_action_item_bg = 2130837962;
    public static final int umeng_socialize_gmail_off = 2130838012;
    public static final int umeng_socialize_action_back_normal = 2130837958;
    public static final int umeng_socialize_shape_solid_grey = 2130838044;
    public static final int umeng_socialize_fetch_image = 2130838004;
    public static final int umeng_socialize_wxcircle = 2130838087;
    public static final int umeng_socialize_google = 2130838013;
    public static final int umeng_socialize_facebook_off = 2130838003;
    public static final int umeng_socialize_fetch_location = 2130838006;
    public static final int umeng_socialize_action_like = 2130837963;
    public static final int umeng_socialize_shape_bt = 2130838039;
    public static final int umeng_socialize_sms = 2130838058;
    public static final int umeng_socialize_fetch_location_disabled = 2130838007;
    public static final int umeng_socialize_action_share_normal = 2130837968;
    public static final int umeng_socialize_action_personal_selected = 2130837966;
    public static final int umeng_socialize_nav_bar_bg_pad = 2130838024;
    public static final int umeng_socialize_action_unlike = 2130837970;
    public static final int umeng_socialize_switchimage_unchoose = 2130838066;
    public static final int umeng_socialize_input_bar = 2130838015;
    public static final int umeng_socialize_location_off = 2130838021;
    public static final int umeng_socialize_sina_off = 2130838055;
    public static final int umeng_socialize_tx_off = 2130838081;
    public static final int umeng_socialize_share_transparent_corner = 2130838049;
    public static final int umeng_socialize_renren_on = 2130838037;
    public static final int umeng_socialize_sidebar_selected = 2130838053;
    public static final int umeng_socialize_twitter_off = 2130838080;
    public static final int umeng_socialize_shareboard_item_background = 2130838051;
    public static final int umeng_socialize_title_tab_button_left = 2130838073;
    public static final int umeng_socialize_follow_on = 2130838010;
    public static final int umeng_socialize_comment_selected = 2130837995;
    public static final int umeng_socialize_shape_cyan = 2130838040;
    public static final int umeng_socialize_location_mark = 2130838020;
    public static final int umeng_socialize_checked = 2130837990;
    public static final int umeng_socialize_qq_login = 2130838030;
    public static final int umeng_socialize_fetch_image_disabled = 2130838005;
    public static final int umeng_socialize_qq_off = 2130838031;
    public static final int umeng_socialize_facebook_close = 2130838002;
    public static final int umeng_socialize_qzone_on = 2130838034;
    public static final int umeng_socialize_at_search_bg = 2130837975;
    public static final int umeng_socialize_button_white = 2130837988;
    public static final int umeng_socialize_facebook = 2130838001;
    public static final int umeng_socialize_at_normal = 2130837974;
    public static final int umeng_socialize_switchbutton_mask = 2130838064;
    public static final int umeng_socialize_search_icon = 2130838038;
    public static final int umeng_socialize_qq_on = 2130838032;
    public static final int umeng_socialize_oauth_check = 2130838025;
    public static final int umeng_socialize_twitter = 2130838079;
    public static final int umeng_socialize_actionbar_bg = 2130837971;
    public static final int umeng_socialize_google_off = 2130838014;
    public static final int umeng_socialize_button_blue = 2130837980;
    public static final int umeng_socialize_at_button = 2130837972;
    public static final int umeng_socialize_default_avatar = 2130837997;
    public static final int umeng_socialize_sidebar_normal = 2130838052;
    public static final int umeng_socialize_gmail = 2130838011;
    public static final int umeng_socialize_ucenter_hbg = 2130838083;
    public static final int umeng_socialize_at_label_bg = 2130837973;
    public static final int umeng_socialize_at_selected = 2130837976;
    public static final int umeng_socialize_commnet_header_bg = 2130837996;
    public static final int umeng_socialize_switchbutton_btn_unpressed = 2130838062;
    public static final int umeng_socialize_action_personal_icon = 2130837964;
    public static final int umeng_socialize_slate_bg = 2130838057;
    public static final int umeng_socialize_button_login = 2130837983;
    public static final int umeng_socialize_location_ic = 2130838019;
    public static final int umeng_socialize_location_on = 2130838022;
    public static final int umeng_socialize_nav_bar_bg = 2130838023;
    public static final int umeng_socialize_refersh = 2130838035;
    public static final int umeng_socialize_switchbutton_btn_pressed = 2130838061;
    public static final int umeng_socialize_button_login_pressed = 2130837985;
    public static final int umeng_socialize_button_login_normal = 2130837984;
    public static final int umeng_socialize_comment_bg = 2130837991;
    public static final int umeng_socialize_button_red_blue = 2130837987;
    public static final int umeng_socialize_button_white_blue = 2130837989;
    public static final int umeng_socialize_follow_check = 2130838008;
    public static final int umeng_socialize_follow_off = 2130838009;
    public static final int umeng_socialize_oauth_check_on = 2130838027;
    public static final int umeng_socialize_renren_off = 2130838036;
    public static final int umeng_socialize_shape_hollow_grey = 2130838041;
    public static final int umeng_socialize_shape_yellow = 2130838045;
    public static final int umeng_socialize_switchbutton_frame = 2130838063;
    public static final int umeng_socialize_title_back_bt = 2130838067;
    public static final int umeng_socialize_title_back_bt_normal = 2130838068;
    public static final int umeng_socialize_title_back_bt_selected = 2130838069;
    public static final int umeng_socialize_title_tab_button_right = 2130838074;
    public static final int umeng_socialize_title_tab_left_normal = 2130838075;
    public static final int umeng_socialize_title_tab_right_normal = 2130838077;

    static {
        // Runs once when the class is initialised; a blank final such as ic_launcher must be
        // assigned exactly once here or the class does not compile.
        ic_launcher = 2130837701;
    }

}
