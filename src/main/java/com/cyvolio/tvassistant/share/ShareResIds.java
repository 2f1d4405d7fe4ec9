/*
 * Groups int string resource ids as static fields of a final class that cannot be subclassed.
 * ShareManager passes app_name and the umeng_share_* ids to context.getString to build its share
 * texts, links and QR image. Ten of the ids are assigned in the static block rather than at their
 * declaration.
 */
package com.cyvolio.tvassistant.share;

public final class ShareResIds
{

	public final static int com_facebook_loading = 2131230791;

	public final static int umeng_example_home_btn_plus = 2131230784;

	public final static int umeng_socialize_network_break_alert = 2131230737;

	public final static int pull_to_refresh_pull_label = 2131230733;

	public final static int pull_to_refresh_refreshing_label = 2131230735;

	public final static int pull_to_refresh_release_label = 2131230734;

	public final static int pull_to_refresh_tap_label = 2131230736;

	public final static int umeng_socialize_tip_blacklist = 2131230744;

	public final static int umeng_socialize_tip_loginfailed = 2131230745;

	public final static int umeng_socialize_msg_sec = 2131230746;

	public final static int umeng_socialize_msg_min = 2131230747;

	public final static int umeng_socialize_msg_hor = 2131230748;

	public final static int umeng_socialize_ucenter_login_title_guide = 2131230749;

	public final static int umeng_socialize_ucenter_login_title_platform = 2131230750;

	public final static int umeng_socialize_share_content = 2131230751;

	public final static int umeng_socialize_login_qq = 2131230752;

	public final static int umeng_socialize_login = 2131230753;

	public final static int umeng_socialize_text_choose_account = 2131230754;

	public final static int umeng_socialize_text_authorize = 2131230755;

	public final static int umeng_socialize_text_unauthorize = 2131230756;

	public final static int umeng_socialize_text_ucenter = 2131230757;

	public final static int umeng_socialize_text_login_fail = 2131230758;

	public final static int umeng_socialize_text_comment_hint = 2131230759;

	public final static int umeng_socialize_text_friend_list = 2131230760;

	public final static int umeng_socialize_text_visitor = 2131230761;

	public final static int umeng_socialize_text_tencent_no_connection = 2131230762;

	public final static int umeng_socialize_text_tencent_oauth_login_fail = 2131230763;

	public final static int umeng_socialize_text_tencent_version_no_match = 2131230764;

	public final static int umeng_socialize_text_tencent_no_install = 2131230765;

	public final static int umeng_socialize_text_waitting = 2131230766;

	public final static int umeng_socialize_text_waitting_weixin = 2131230767;

	public final static int umeng_socialize_text_waitting_weixin_circle = 2131230768;

	public final static int umeng_socialize_text_waitting_yixin = 2131230769;

	public final static int umeng_socialize_text_waitting_yixin_circle = 2131230770;

	public final static int umeng_socialize_text_waitting_qq = 2131230771;

	public final static int umeng_socialize_text_waitting_redirect = 2131230772;

	public final static int umeng_socialize_text_waitting_message = 2131230773;

	public final static int umeng_socialize_text_loading_message = 2131230774;

	public final static int umeng_socialize_text_tencent_key = 2131230775;

	public final static int umeng_socialize_text_sina_key = 2131230776;

	public final static int umeng_socialize_text_qq_key = 2131230777;

	public final static int umeng_socialize_text_qq_zone_key = 2131230778;

	public final static int umeng_socialize_text_renren_key = 2131230779;

	public final static int umeng_socialize_text_douban_key = 2131230780;

	public final static int umeng_socialize_text_weixin_key = 2131230781;

	public final static int umeng_socialize_text_weixin_circle_key = 2131230782;

	public final static int umeng_socialize_text_add_custom_platform = 2131230783;

	public final static int umeng_socialize_content_hint = 2131230786;

	public final static int umeng_socialize_cancel_btn_str = 2131230787;

	public final static int umeng_socialize_send_btn_str = 2131230788;

	public final static int umeng_socialize_img_des = 2131230789;

	public final static int umeng_socialize_text_waitting_share = 2131230785;

	public final static int umeng_socialize_share = 2131230790;

	/**
	 * ShareManager reads this in its constructor and inserts it into every formatted share text.
	 */
	public final static int app_name;

	public final static int umeng_share_button = 2131230723;

	/**
	 * buildBookShare puts this string before the article title and umeng_share_rightBookSign after
	 * it.
	 */
	public final static int umeng_share_leftBookSign;

	public final static int umeng_share_rightBookSign;

	/**
	 * Format template filled with appName twice and appended after the bracketed title in book
	 * shares.
	 */
	public final static int umeng_share_showMessage;

	/**
	 * Its string becomes the image of the QR-code share.
	 */
	public final static int umeng_share_two_dimensioncode;

	/**
	 * ShareManager appends "&type=weixin", and for books "&appId=" plus the id, directly to this
	 * string.
	 */
	public final static int umeng_share_weixin_detail_url;

	/**
	 * Body text used by both WeChat targets in both kinds of share.
	 */
	public final static int umeng_share_weixin_content;

	/**
	 * Book share title: formatted with appName, then the word "title" is replaced with the article
	 * title.
	 */
	public final static int umeng_share_weixin_title;

	/**
	 * QR share text for the default share, filled with appName twice.
	 */
	public final static int umeng_share_weixin_title_main;

	/**
	 * WeChat title for the default share, filled with appName once.
	 */
	public final static int umeng_share_weixin_title_share_app;

	public final static int umeng_socialize_back = 2131230740;

	public final static int umeng_socialize_comment = 2131230738;

	public final static int umeng_socialize_comment_detail = 2131230739;

	public final static int umeng_socialize_near_At = 2131230741;

	public final static int umeng_socialize_friends = 2131230742;

	public final static int umeng_socialize_send = 2131230743;

	/**
	 * Java copies constant variables into the code that uses them, but a final field assigned here
	 * is not a constant variable. Classes that use these ten ids therefore read them from this
	 * class at run time, while the ids set at their declarations are copied into each user.
	 */
	static
	{
		app_name = 2131230722;
		umeng_share_leftBookSign = 2131230725;
		umeng_share_rightBookSign = 2131230726;
		umeng_share_showMessage = 2131230724;
		umeng_share_two_dimensioncode = 2131230728;
		umeng_share_weixin_content = 2131230730;
		umeng_share_weixin_detail_url = 2131230727;
		umeng_share_weixin_title = 2131230729;
		umeng_share_weixin_title_main = 2131230731;
		umeng_share_weixin_title_share_app = 2131230732;
	}
}
