/*
 * Holds int identifiers as public static final constants, one per name, listed in ASCII name
 * order. Each initializer is a constant expression, so Java copies the value into every class that
 * reads it, and a changed number reaches a caller only after that caller is recompiled. No two
 * constants share a value, but values do not follow name order. Related names form runs of
 * consecutive values, noted below, and renumbering should keep each run together.
 */
package com.example.resourceids;

/**
 * Resource id constants.
 */
public final class ResourceIds {

    /**
     * LoginActivity and UnionLogin sort ahead of the lower-case names because upper-case letters
     * come before lower-case ones in ASCII.
     */
    public static final int LoginActivity = 0x7f070037;
    public static final int UnionLogin = 0x7f070045;
    public static final int action_forgot_password = 0x7f07034b;
    public static final int action_settings = 0x7f07034c;
    /**
     * alert (0x7f070042) sits between login_result (0x7f070041) and verifyCode (0x7f070043), so
     * neighbours by name are not neighbours by value.
     */
    public static final int alert = 0x7f070042;
    public static final int detail_text = 0x7f070334;
    public static final int email = 0x7f070039;
    public static final int enter = 0x7f070186;
    public static final int fullscreen_content_controls = 0x7f070066;
    public static final int get_user_info = 0x7f070068;
    public static final int goto_lixianSpace = 0x7f07003e;
    public static final int goto_remoteControl = 0x7f070040;
    public static final int goto_yunbo = 0x7f07003f;
    public static final int icon = 0x7f0700eb;
    /**
     * Each icon_ constant has a text_ twin one higher, for example icon_detail 0x7f070335 with
     * text_detail 0x7f070336, and icon_delete 0x7f07033f with text_delete 0x7f070340. The six
     * pairs fill 0x7f070335 to 0x7f070340 without gaps.
     */
    public static final int icon_add_favorite = 0x7f07033b;
    public static final int icon_delete = 0x7f07033f;
    public static final int icon_detail = 0x7f070335;
    public static final int icon_play_url = 0x7f070339;
    public static final int icon_process = 0x7f07033d;
    public static final int icon_sublist = 0x7f070337;
    public static final int if_manul = 0x7f07006a;
    public static final int linearLayout1 = 0x7f07023b;
    /**
     * The lixianList and lixian_ constants form the run 0x7f070185 to 0x7f07018c, with enter
     * (0x7f070186) inside it between lixianListPicture and lixianListTitle.
     */
    public static final int lixianListDuration = 0x7f070188;
    public static final int lixianListPicture = 0x7f070185;
    public static final int lixianListTitle = 0x7f070187;
    /**
     * lixianSpaceView, lixian_space_title and lixian_task take 0x7f070062 to 0x7f070064, and the
     * yunbo trio below repeats that order at 0x7f070076 to 0x7f070078.
     */
    public static final int lixianSpaceView = 0x7f070062;
    public static final int lixian_list = 0x7f07018c;
    public static final int lixian_return = 0x7f070189;
    public static final int lixian_space_title = 0x7f070063;
    public static final int lixian_task = 0x7f070064;
    public static final int lixian_title = 0x7f07018a;
    public static final int lixian_update = 0x7f07018b;
    public static final int login = 0x7f07003b;
    public static final int login_form = 0x7f070038;
    public static final int login_result = 0x7f070041;
    public static final int login_result_title = 0x7f07006e;
    public static final int next_test_case = 0x7f070067;
    public static final int password = 0x7f07003a;
    public static final int playItemCreateTime = 0x7f070344;
    public static final int playItemPicture = 0x7f070341;
    public static final int playItemTitle = 0x7f070343;
    /**
     * remoteListView is the lowest value of this four-value run (0x7f07005c to 0x7f07005f), even
     * though remoteAddDevice sorts first by name.
     */
    public static final int remoteAddDevice = 0x7f07005d;
    public static final int remoteListFailCode = 0x7f07005e;
    public static final int remoteListUpdateDevice = 0x7f07005f;
    public static final int remoteListView = 0x7f07005c;
    /**
     * The remote_add_device_ names cover 0x7f0701d8 to 0x7f0701df in the order up, return, title,
     * hint, code, hint_name, name, button rather than in name order.
     */
    public static final int remote_add_device_button = 0x7f0701df;
    public static final int remote_add_device_code = 0x7f0701dc;
    public static final int remote_add_device_hint = 0x7f0701db;
    public static final int remote_add_device_hint_name = 0x7f0701dd;
    public static final int remote_add_device_name = 0x7f0701de;
    public static final int remote_add_device_return = 0x7f0701d9;
    public static final int remote_add_device_title = 0x7f0701da;
    public static final int remote_add_device_up = 0x7f0701d8;
    public static final int remote_device_detail = 0x7f07020e;
    public static final int remote_device_info = 0x7f07020f;
    public static final int remote_device_item = 0x7f07020c;
    public static final int remote_device_name = 0x7f070114;
    public static final int remote_device_picture = 0x7f07020d;
    public static final int remote_device_return = 0x7f070059;
    public static final int remote_device_title = 0x7f07005a;
    /**
     * remote_device_up, _return, _title and _update run from 0x7f070058 to 0x7f07005b, and the
     * remoteList run follows directly after them.
     */
    public static final int remote_device_up = 0x7f070058;
    public static final int remote_device_update = 0x7f07005b;
    /**
     * remote_task (0x7f070060) and remote_task_listview (0x7f070061) close the run that starts at
     * 0x7f070058. The other remote_task_ constants sit far higher, from 0x7f070223.
     */
    public static final int remote_task = 0x7f070060;
    public static final int remote_task_choose = 0x7f07022e;
    public static final int remote_task_delete = 0x7f07022d;
    public static final int remote_task_detail_return = 0x7f070224;
    public static final int remote_task_detail_title = 0x7f070225;
    public static final int remote_task_detail_up = 0x7f070223;
    public static final int remote_task_downloaded = 0x7f07023d;
    public static final int remote_task_downloading = 0x7f07023c;
    public static final int remote_task_listview = 0x7f070061;
    public static final int remote_task_name = 0x7f07022f;
    public static final int remote_task_picture = 0x7f07022c;
    public static final int remote_task_size = 0x7f070230;
    public static final int remote_task_status = 0x7f070231;
    public static final int remote_task_text = 0x7f070226;
    public static final int remote_task_viewpager = 0x7f07023e;
    public static final int repeat_number = 0x7f070074;
    public static final int repeat_time = 0x7f070073;
    public static final int repeat_time_1 = 0x7f070075;
    public static final int showPullDownContent = 0x7f070342;
    public static final int sign_in_button = 0x7f07003c;
    public static final int size = 0x7f0700d1;
    public static final int start_test = 0x7f070069;
    public static final int test_main_view = 0x7f070065;
    public static final int test_name = 0x7f07006b;
    public static final int text = 0x7f070113;
    public static final int text_add_favorite = 0x7f07033c;
    public static final int text_delete = 0x7f070340;
    public static final int text_detail = 0x7f070336;
    public static final int text_play_url = 0x7f07033a;
    public static final int text_process = 0x7f07033e;
    public static final int text_sublist = 0x7f070338;
    public static final int time_count = 0x7f070072;
    /**
     * time_count_title 0x7f070071 comes just before time_count 0x7f070072.
     * user_account_title/user_account and user_info_title/user_info follow the same
     * title-then-value order.
     */
    public static final int time_count_title = 0x7f070071;
    /**
     * The union_ names cover 0x7f070046 to 0x7f07004f, except union_login at 0x7f07003d, and
     * union_login_form has the lowest value in that range.
     */
    public static final int union_alert = 0x7f07004d;
    public static final int union_auth = 0x7f07004b;
    public static final int union_email = 0x7f070048;
    public static final int union_login = 0x7f07003d;
    public static final int union_login_form = 0x7f070046;
    public static final int union_login_result = 0x7f07004c;
    public static final int union_password = 0x7f070049;
    public static final int union_reqList = 0x7f070047;
    public static final int union_sign_in_button = 0x7f07004a;
    public static final int union_verifyCode = 0x7f07004e;
    public static final int union_verifyCodeInput = 0x7f07004f;
    public static final int user_account = 0x7f07006d;
    public static final int user_account_title = 0x7f07006c;
    public static final int user_info = 0x7f070070;
    public static final int user_info_title = 0x7f07006f;
    public static final int verifyCode = 0x7f070043;
    public static final int verifyCodeInput = 0x7f070044;
    /**
     * yunbo_return, yunbo_title, yunbo_update and yunbo_list take 0x7f070345 to 0x7f070348 in the
     * same order as the lixian_ four at 0x7f070189 to 0x7f07018c.
     */
    public static final int yunboSpaceView = 0x7f070076;
    public static final int yunbo_list = 0x7f070348;
    public static final int yunbo_return = 0x7f070345;
    public static final int yunbo_space_title = 0x7f070077;
    public static final int yunbo_task = 0x7f070078;
    public static final int yunbo_title = 0x7f070346;
    public static final int yunbo_update = 0x7f070347;
}
