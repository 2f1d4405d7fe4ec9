/*
 * Names analytics events and shapes their parameters, then hands each to StatReporter. Most
 * methods build a HashMap of string values, often with double-brace initializers whose blocks run
 * in source order, and call recordEventWithMap, which adds the connected TV model unless a model
 * key is already present; events without parameters go through recordEvent. Remote-control
 * sessions and app download and install successes use begin/end key-value pairs that must be
 * closed with the same event name and key. Values pass through as given unless a method
 * substitutes the text "null" for a null or empty input.
 */
package com.cyvolio.tvassistant.stat;

import android.content.Context;
import android.text.TextUtils;

import java.util.Calendar;
import java.util.HashMap;

public class StatEvents {

	/**
	 * No parameters of its own; recordEvent adds only the connected TV model.
	 */
	public static void reportUserScanTv(Context context) {
		StatReporter.recordEvent(context, "event_user_scan_tv");
	}

	public static void reportUserConnectTv(Context context, String deviceName) {
		StatReporter.recordEventWithMap(context, "event_user_connect_tv", new HashMap<String, String>() {
			{
				// A null deviceName becomes the text "null", so the model key is always present
				// and StatReporter never replaces it with the connected TV's title.
				put("model", deviceName == null ? "null" : deviceName);
			}
		});
	}

	public static void reportConnectTv(Context context, final String tv) {
		StatReporter.recordEventWithMap(context, "event_connect_tv", new HashMap<String, String>() {
			{
				// model carries the tv argument, which takes precedence over the connected-TV
				// lookup; the success and auto-connect events below follow the same shape.
				put("model", tv == null ? "null" : tv);
			}
		});
	}

	public static void reportConnectTvSuccess(Context context, final String tv) {
		StatReporter.recordEventWithMap(context, "event_connect_tv_success", new HashMap<String, String>() {
			{
				put("model", tv == null ? "null" : tv);
			}
		});
	}

	public static void reportConnectTvFailed(Context context, final String tv, String log) {
		StatReporter.recordEventWithMap(context, "event_connect_tv_failed", new HashMap<String, String>() {
			{
				// model is stored as given: a null tv still counts as present for containsKey, so
				// StatReporter keeps the null instead of looking up the connected TV.
				put("model", tv);
			}

			{
				// This block runs after the model block; an empty or null log is recorded as the
				// text "null".
				put("log", TextUtils.isEmpty(log) ? "null" : log);
			}
		});
	}

	/**
	 * 点击“扫描”
	 */
	public static void reportScanTv(Context context) {
		StatReporter.recordEvent(context, "event_scan_tv");
	}

	/**
	 * 扫描成功
	 *
	 * @param amount 当前扫描到的设备
	 */
	public static void reportScanTvSuccess(Context context, final String amount) {
		StatReporter.recordEventWithMap(context, "event_scan_tv_success", new HashMap<String, String>() {
			{
				// amount is already text; a null here is stored as a null value, with no
				// substitution.
				put("tv_amount", amount);
			}
		});
	}

	/**
	 * 扫描失败
	 */
	public static void reportScanTvFailed(Context context) {
		StatReporter.recordEvent(context, "event_scan_tv_failed");
	}

	public static void reportAutoConnectTv(Context context, String tv) {
		StatReporter.recordEventWithMap(context, "event_auto_connect_tv", new HashMap<String, String>() {
			{
				put("model", tv == null ? "null" : tv);
			}
		});
	}

	/**
	 * wifi掉线
	 */
	public static void reportWifiLost(Context context, final String state) {
		StatReporter.recordEventWithMap(context, "event_error_wifi_lost", new HashMap<String, String>() {
			{
				// state goes under installing_amount, the same key the install and upgrade events
				// use for their counts; reportTvLost below does the same under its own event name.
				put("installing_amount", state);
			}
		});
	}


	/**
	 * TV端掉线
	 */
	public static void reportTvLost(Context context, final String state) {
		StatReporter.recordEventWithMap(context, "event_error_tv_lost", new HashMap<String, String>() {
			{
				put("installing_amount", state);
			}
		});
	}

	/**
	 * 应用市场
	 */
	public static void reportClickMarketCategory(Context context, final String categoryId) {
		StatReporter.recordEventWithMap(context, "event_click_market_catgory", new HashMap<String, String>() {
			{
				// Category and banner-topic clicks share the itemid key, so only the event name
				// tells them apart.
				put("itemid", categoryId);
			}
		});
	}

	public static void reportClickBannerApp(Context context) {
		// The app banner click carries no item id, only the model added by recordEvent.
		StatReporter.recordEvent(context, "event_click_market_banner_to_app");
	}

	public static void reportClickBannerTopic(Context context, String topicId) {
		StatReporter.recordEventWithMap(context, "event_click_market_banner_to_topic", new HashMap<String, String>() {
			{
				put("itemid", topicId);
			}
		});
	}

	/**
	 * 请求了热词搜索关键词
	 */
	public static void reportClickSearchHot(Context context, final String hotQuery) {
		StatReporter.recordEventWithMap(context, "event_click_search_hot", new HashMap<String, String>() {
			{
				// The three search events share the keyword key and differ only in event name; the
				// query text is stored as given.
				put("keyword", hotQuery);
			}
		});
	}

	/**
	 * 请求了搜索
	 */
	public static void reportClickSearchText(Context context, final String query) {
		StatReporter.recordEventWithMap(context, "event_click_search_text", new HashMap<String, String>() {
			{
				put("keyword", query);
			}
		});
	}

	/**
	 * 请求了搜索历史中的关键词
	 */
	public static void reportClickSearchHistory(Context context, final String historyQuery) {
		StatReporter.recordEventWithMap(context, "event_click_search_history", new HashMap<String, String>() {
			{
				put("keyword", historyQuery);
			}
		});
	}

	/**
	 * 点击进入详情
	 */
	public static void reportClickAppDetail(StatEvent event) {
		// The map starts without a model key, so recordEventWithMap adds the connected TV title;
		// from, category_id and topic_id come from the StatEvent getters and its context is used
		// for the report.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("from", event.getFrom());
		map.put("category_id", event.getCategoryId());
		map.put("topic_id", event.getTopicId());
		StatReporter.recordEventWithMap(event.getContext(), "event_click_app_to_detail", map);
	}

    /**
	 * 点击安装
	 */
	public static void reportClickInstall(StatEvent event) {
		// Same three fields as reportClickAppDetail plus installing_amount; reportClickReinstall
		// and reportClickUpgrade build the identical map under their own event names.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("from", event.getFrom());
		map.put("category_id", event.getCategoryId());
		map.put("topic_id", event.getTopicId());
		map.put("installing_amount", event.getInstallingAmount());
		StatReporter.recordEventWithMap(event.getContext(), "event_click_install_app", map);
	}

	public static void reportClickReinstall(StatEvent event) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("from", event.getFrom());
		map.put("category_id", event.getCategoryId());
		map.put("topic_id", event.getTopicId());
		map.put("installing_amount", event.getInstallingAmount());
		StatReporter.recordEventWithMap(event.getContext(), "event_click_reinstall_app", map);
	}

	/**
	 * 点击卸载
	 */
	public static void reportClickUninstall(Context context, final String state) {
		StatReporter.recordEventWithMap(context, "event_click_uninstall_app", new HashMap<String, String>() {
			{
				// Unlike install and upgrade, uninstall takes only the state string, with no from,
				// category or topic fields.
				put("installing_amount", state);
			}
		});
	}

	public static void reportClickUpgrade(StatEvent event) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("from", event.getFrom());
		map.put("category_id", event.getCategoryId());
		map.put("topic_id", event.getTopicId());
		map.put("installing_amount", event.getInstallingAmount());
		StatReporter.recordEventWithMap(event.getContext(), "event_click_upgrade_app", map);
	}

	public static void reportClickOpenApp(StatEvent event) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("from", event.getFrom());
		map.put("category_id", event.getCategoryId());
		map.put("topic_id", event.getTopicId());
		// Open-app reports the source fields but no installing_amount.
		StatReporter.recordEventWithMap(event.getContext(), "event_click_open_app", map);
	}

	/**
	 * The menu and help clicks below carry no parameters beyond the model that recordEvent adds.
	 */
	public static void reportClickStartTvd(Context context) {
		StatReporter.recordEvent(context, "event_click_menu_start_tvd");
	}

	public static void reportClickCheckUpgrade(Context context) {
		StatReporter.recordEvent(context, "event_click_menu_check_upgrade");
	}

	public static void reportClickHelpSupport(Context context) {
		StatReporter.recordEvent(context, "event_click_menu_help_support");
	}

	public static void reportClickShare(Context context) {
		StatReporter.recordEvent(context, "event_click_menu_share");
	}

	public static void reportClickHelpAbout(Context context) {
		StatReporter.recordEvent(context, "event_click_menu_help_about");
	}

	public static void reportClickDeviceHelp(Context context) {
		StatReporter.recordEvent(context, "event_click_device_help_support");
	}

	public static void reportRemoteOpen(Context context, boolean auto) {
		HashMap<String, String> map = new HashMap<String, String>();
		// auto true records "auto", false records "user_click".
		map.put("auto_remote", auto ? "auto" : "user_click");
		// from is the fully qualified runtime class name of the given context.
		map.put("from", context.getClass().getName());
		// Opens a key-value event keyed "remote"; reportRemoteClose ends it with the same event
		// name and key, so the two must stay in step.
		StatReporter.beginKvEvent(context, "event_remote_open", map, "remote");
	}

	public static void reportRemoteClose(Context context) {
		// A plain close event is recorded first, then the paired key-value event opened by
		// reportRemoteOpen is ended.
		StatReporter.recordEvent(context, "event_remote_close");
		StatReporter.endKvEvent(context, "event_remote_open", "remote");
	}

	/**
	 * Each remote button below is its own event with no parameters.
	 */
	public static void reportRemoteClickOk(Context context) {
		StatReporter.recordEvent(context, "event_remote_click_ok");
	}

	public static void reportRemoteClickBack(Context context) {
		StatReporter.recordEvent(context, "event_remote_click_back");
	}

	public static void reportRemoteClickHome(Context context) {
		StatReporter.recordEvent(context, "event_remote_click_home");
	}

	public static void reportRemoteClickMenu(Context context) {
		StatReporter.recordEvent(context, "event_remote_click_menu");
	}

	//手机遥控器上下左右的点击事件统计
	public static void reportRemoteClickArrow(Context context, final String arrow) {
		StatReporter.recordEventWithMap(context, "event_remote_click_arrow", new HashMap<String, String>() {
			{
				// The arrow direction is stored as given; reportRemoteClickVol does the same for
				// the volume direction under the vol key.
				put("arrow", arrow);
			}
		});
	}

	public static void reportRemoteClickVol(Context context, final String vol) {
		StatReporter.recordEventWithMap(context, "event_remote_click_vol", new HashMap<String, String>() {
			{
				put("vol", vol);
			}
		});
	}

	public static void reportRemoteSetAuto(Context context, final boolean is) {
		StatReporter.recordEventWithMap(context, "event_remote_set_auto", new HashMap<String, String>() {
			{
				// true records "on", false records "off".
				put("auto_remote", is ? "on" : "off");
			}
		});
	}

	public static void reportLogout(Context context) {
		StatReporter.recordEvent(context, "event_member_logout");
	}

	public static void reportEnterLoginPage(Context context, final String from) {
		StatReporter.recordEventWithMap(context, "event_enter_login_page", new HashMap<String, String>() {
			{
				// from is stored as given with no null substitution.
				put("from", from);
			}
		});
	}

	public static void reportUserLogin(Context context, final String from, final int vip) {
		StatReporter.recordEventWithMap(context, "event_member_user_login", new HashMap<String, String>() {
			{
				// The caller's from value is stored under status, not under from.
				put("status", from);
			}

			{
				// from must not be null, since equals is called on it. Only "success" derives
				// account_type from vip: 0 gives "normal" and any other value, e.g. 2 or -1, gives
				// "vip"; every other status records the text "null".
				if (from.equals("success")) {
					String accountType = vip == 0 ? "normal" : "vip";
					put("account_type", accountType);
				} else {
					put("account_type", "null");
				}
			}
		});
	}

	public static void reportAutoLogin(Context context, final String from, final int vip) {
		StatReporter.recordEventWithMap(context, "event_member_auto_login", new HashMap<String, String>() {
			{
				// Same status and account_type mapping as reportUserLogin, under the auto-login
				// event.
				put("status", from);
			}

			{
				if (from.equals("success")) {
					String accountType = vip == 0 ? "normal" : "vip";
					put("account_type", accountType);
				} else {
					put("account_type", "null");
				}
			}
		});
	}

	//尝试获取下载设备列表
	public static void reportGetDlDeviceList(Context context, final String from, final int count, final String
			deviceTypeStr, final String deviceNameStr) {
		// Uses recordEventWithCt, which also stores count as the text of __ct__, e.g. count 3
		// gives "3"; the three string fields pass through as given.
		StatReporter.recordEventWithCt(context, "event_get_dl_device_list", new HashMap<String, String>() {
			{
				put("from", from);
			}

			{
				put("device_type_list", deviceTypeStr);
			}

			{
				put("device_name_list", deviceNameStr);
			}
		}, count);
	}

	public static void reportPopupDlDevice(Context context, final String from, final String deviceType, final String
			deviceName, final String response) {
		StatReporter.recordEventWithMap(context, "event_popup_dl_device", new HashMap<String, String>() {
			{
				put("from", from);
			}

			{
				// Only device_name gets the "null" substitution; from, device_type and
				// user_response are stored as given, null included.
				put("device_name", TextUtils.isEmpty(deviceName) ? "null" : deviceName);
			}

			{
				put("device_type", deviceType);
			}

			{
				put("user_response", response);
			}
		});
	}

	public static void  reportCreateDlTask(Context context, final String from, final String fileType, final String
			deviceType, final int createDlTaskErrorNum) {
		StatReporter.recordEventWithMap(context, "event_create_dl_task", new HashMap<String, String>() {
			{
				put("from", from);
			}

			{
				// Only an error number of exactly 0 reports success; any other value, negative
				// included, reports fail.
				put("status", createDlTaskErrorNum == 0 ? "success" : "fail");
			}

			{
				put("file_type", fileType);
			}

			{
				put("device_type", deviceType);
			}
		});
	}

	/**
	 * 点击设备管理任务修改名称
	 */
	public static void reportRenameDlDevice(Context context, final String deviceType, final String devName, final
	String newDevName) {
		StatReporter.recordEventWithMap(context, "event_rename_dl_device", new HashMap<String, String>() {
			{
				// All three rename fields are stored as given, with no null substitution.
				put("device_type", deviceType);
			}

			{
				put("old_name", devName);
			}

			{
				put("new_name", newDevName);
			}
		});
	}

	/**
	 * 启动绑定
	 *
	 * @param from      bind start position
	 * @param errorCode error code
	 */
	public static void reportClickBindDlDevice(Context context, final String from, final int errorCode) {
		StatReporter.recordEventWithMap(context, "event_click_bind_dl_device", new HashMap<String, String>() {
			{
				put("from", from);
			}

			{
				// status is the first literal when errorCode is 0 and the second otherwise, while
				// err_code carries the number itself as text, e.g. -3 gives "-3".
				put("status", errorCode == 0 ? "成功" : "失败");
			}

			{
				put("err_code", errorCode + "");
			}
		});
	}

	/**
	 * 找到可绑定设备
	 */
	public static void reportFindDlDevice(Context context, final int
			canBindDeviceCount, final int alreadyBindDeviceCount) {
		StatReporter.recordEventWithMap(context, "event_find_dl_device", new HashMap<String, String>() {
			{
				// bind_amount takes canBindDeviceCount and unbind_amount takes
				// alreadyBindDeviceCount, each as decimal text.
				put("bind_amount", canBindDeviceCount + "");
			}

			{
				put("unbind_amount", alreadyBindDeviceCount + "");
			}
		});
	}

	/**
	 * 删除下载内容
	 *
	 * @param from     caller
	 * @param size     filesize in GB
	 * @param fileType file type
	 */
	public static void reportDeleteDlContent(Context context, final String from, final String size, final String
			fileType) {
		StatReporter.recordEventWithMap(context, "event_delete_dl_content", new HashMap<String, String>() {
			{
				put("from", from);
			}

			{
				// The unit is appended to the given text, e.g. "1.5" becomes "1.5GB"; a null size
				// becomes "nullGB" through string concatenation.
				put("file_size", size + "GB");
			}

			{
				put("file_type", fileType);
			}
		});
	}

	public static void reportGetDlList(Context context, final int count, final String deviceType, final String
			deviceName) {
		StatReporter.recordEventWithMap(context, "event_get_dl_list_loading", new HashMap<String, String>() {
			{
				// amount is count as decimal text; an empty or null deviceName becomes "null".
				put("amount", count + "");
			}

			{
				put("device_type", deviceType);
			}

			{
				put("device_name", TextUtils.isEmpty(deviceName) ? "null" : deviceName);
			}
		});
	}

	/**
	 * @param fileSize     total filesize in GByte
	 */
	public static void reportGetDlListDone(Context context, final int count, final String deviceType, final
	String devName,
	                                       final String fileSize) {
		StatReporter.recordEventWithMap(context, "event_get_dl_list_done", new HashMap<String, String>() {
			{
				put("amount", count + "");
			}

			{
				put("device_type", deviceType);
			}

			{
				put("device_name", TextUtils.isEmpty(devName) ? "null" : devName);
			}

			{
				// Same suffixing as reportDeleteDlContent: fileSize "12" is recorded as "12GB".
				put("file_size", fileSize + "GB");
			}
		});
	}

	public static void reportGetRecommendPlay(Context context) {
		// The recommendation and video-source events carry no parameters of their own.
		StatReporter.recordEvent(context, "event_recommend_video_play");
	}

	public static void reportClickRecommendPlay(Context context) {
		StatReporter.recordEvent(context, "event_recommend_video_play_click");
	}

	public static void reportVideoSourceFound(Context context) {
		StatReporter.recordEvent(context, "event_video_source_found");
	}

	//广播tv
	public static void reportBroadcastLocal(Context context, final String result, final String tvName) {
		StatReporter.recordEventWithMap(context, "event_broadcast_local", new HashMap<String, String>() {
			{
				// result is stored as given under status; an empty or null tvName becomes "null".
				put("status", result);
			}

			{
				put("device_name", TextUtils.isEmpty(tvName) ? "null" : tvName);
			}
		});
	}

	public static void reportBroadcastOnline(Context context, final int result, final int err) {
		StatReporter.recordEventWithMap(context, "event_broadcast_online", new HashMap<String, String>() {
			{
				// success only when both result and err are 0; e.g. result 0 with err 5 records
				// fail, and err_code still records "5".
				put("status", (result == 0) && (err == 0) ? "success" : "fail");
			}

			{
				put("err_code", err + "");
			}
		});
	}

	//空间
	public static void reportSpaceList(Context context, final String size) {
		StatReporter.recordEventWithMap(context, "event_get_space_list", new HashMap<String, String>() {
			{
				// size is stored as given, with no unit appended, unlike the download-list size
				// fields.
				put("file_size", size);
			}
		});
	}

	public static void reportDeleteSpaceContent(Context context, final String filePath, final String size) {
		StatReporter.recordEventWithMap(context, "event_delete_space_content", new HashMap<String, String>() {
			{
				put("file_size", size);
			}

			{
				// The filePath argument is stored under file_type.
				put("file_type", filePath);
			}
		});
	}

	//应用下载安装成功
	public static void reportInstallDownloadSuccess(Context context, final String size, final String pkgName) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("apk_size", size == null ? "null" : size);
		map.put("apk_name", pkgName == null ? "null" : pkgName);
		// apk_size and apk_name get "null" substitutes, but the key-value key is the raw pkgName,
		// which reportInstallDownloadSuccessSimple must pass back as apkPkg to end the same event.
		StatReporter.beginKvEvent(context, "event_install_app_download_success", map, pkgName);
	}

	public static void reportInstallDownloadSuccessSimple(Context context, final String apkPkg) {
		// Ends only the Umeng key-value event; no parameters or model are sent here.
		StatReporter.endKvEvent(context, "event_install_app_download_success", apkPkg);
	}

	// 应用下载量失败
	public static void reportDownloadFailed(Context context, final String errMsg) {
		StatReporter.recordEventWithMap(context, "event_error_download_failed", new HashMap<String, String>() {
			{
				// errMsg is stored as given under errmsg, null included.
				put("errmsg", errMsg);
			}
		});
	}

	//应用安装成功
	public static void reportInstallSuccess(Context context, final String size, final String pkgName) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("apk_size", size == null ? "null" : size);
		map.put("apk_name", pkgName == null ? "null" : pkgName);
		// Same pairing rule as the download success: reportInstallSuccessSimple ends this event
		// only when called with the same package string.
		StatReporter.beginKvEvent(context, "event_install_app_success", map, pkgName);
	}

	public static void reportInstallSuccessSimple(Context context, final String apkPkg) {
		StatReporter.endKvEvent(context, "event_install_app_success", apkPkg);
	}

	//应用安装量失败
	public static void reportInstallFailed(Context context, final String errStr) {
		HashMap<String, String> map = new HashMap<String, String>();
		// Unlike the download failure, a null errStr is replaced by the text "null".
		map.put("errString", errStr == null ? "null" : errStr);
		StatReporter.recordEventWithMap(context, "event_error_install_failed", map);
	}


	//清理应用内存
	public static void reportClickClearRam(Context context, long mFreed) {
		final String sFreed;
		// Integer division with strict thresholds picks the unit: 3,000,000 bytes exceeds
		// 1,048,576 and gives 3000000/1048576 = 2, so "2M"; exactly 1,048,576 is not greater,
		// falls to the K branch and gives "1024K"; 500 gives "500B". Fractions are truncated.
		if (mFreed > 1024 * 1024) {
			sFreed = String.valueOf(mFreed / (1024 * 1024)).concat("M");
		} else if (mFreed > 1024) {
			sFreed = String.valueOf(mFreed / 1024).concat("K");
		} else {
			sFreed = String.valueOf(mFreed).concat("B");
		}
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("release_size", sFreed);
		StatReporter.recordEventWithMap(context, "event_click_menu_clear_ram", map);
	}


	//应用内存管理
	public static void reportAppManagerList(Context context, final String appNum) {
		HashMap<String, String> map = new HashMap<String, String>();
		// appNum is already text and is stored as given.
		map.put("app_num", appNum);
		StatReporter.recordEventWithMap(context, "event_get_app_manager_list", map);
	}


	//清理空间：清理空间
	public static void reportClickClearStorage(Context context, final String sFreed) {
		HashMap<String, String> map = new HashMap<String, String>();
		// The freed size arrives preformatted as text and is stored unchanged under clear_size.
		map.put("clear_size", sFreed);
		StatReporter.recordEventWithMap(context, "event_click_clear_storage", map);
	}

	public static void reportManageListCancel(Context context, final String appNum) {
		HashMap<String, String> map = new HashMap<String, String>();
		// The appNum argument is stored under failed_amount.
		map.put("failed_amount", appNum);
		StatReporter.recordEventWithMap(context, "event_click_manage_list_cancel", map);
	}

	public static void reportShowPushWifi(Context context) {
		HashMap<String, String> map = new HashMap<String, String>();
		// time_oclock is the current hour of day, 0 to 23, from Calendar in the default time zone,
		// as text; e.g. 14:05 gives "14".
		map.put("time_oclock", Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + "");
		StatReporter.recordEventWithMap(context, "event_show_push_wifi", map);
	}

	public static void reportShowPushMessage(Context context) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("time_oclock", Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + "");
		StatReporter.recordEventWithMap(context, "event_show_push_message", map);
	}

	public static void reportClickPushMessage(Context context, final String activity) {
		HashMap<String, String> map = new HashMap<String, String>();
		// The push events here record the same hour field; this one also stores the activity
		// argument as given.
		map.put("activity", activity);
		map.put("time_oclock", Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + "");
		StatReporter.recordEventWithMap(context, "event_click_push_message", map);
	}

	public static void reportShowPushUpgrade(Context context) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("time_oclock", Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + "");
		StatReporter.recordEventWithMap(context, "event_show_push_upgrade", map);
	}

	public static void reportClickPushUpgrade(Context context) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("time_oclock", Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + "");
		StatReporter.recordEventWithMap(context, "event_click_push_upgrade", map);
	}

	public static void reportClickLeadingEnter(Context context) {
		// The onboarding clicks carry no parameters of their own.
		StatReporter.recordEvent(context, "event_click_leading_enter");
	}

	public static void reportClickLeadingHelp(Context context) {
		StatReporter.recordEvent(context, "event_click_leading_help");
	}

	public static void flushStats(Context context) {
		// Passes straight to StatReporter.flush, which calls MobclickAgent.flush with the same
		// context.
		StatReporter.flush(context);
	}

	public static void reportAssistantStart(Context context) {
		StatReporter.recordEvent(context, "event_assistant_start");
	}
}
