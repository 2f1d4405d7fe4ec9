/*
 * Keeps app settings in one shared SettingsManager. Most values live in a private
 * SharedPreferences file opened by initPrefs, and each preference setter writes through one reused
 * editor and commits at once; a few flags and the reward state live only in memory. getInstance
 * returns the instance held by SettingsHolder, and initPrefs must run once before any preference
 * getter or setter. Getters return a fixed default for keys never written, and some keys are built
 * by appending a type to a fixed prefix.
 */
package com.cyvolio.tvassistant.setting;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyvolio.tvassistant.R;
import com.cyvolio.tvassistant.TvAssistantAplication;
import com.cyvolio.tvassistant.event.OnGetRewardEvent.ShareRewardFromType;

public class SettingsManager
{
	/**
	 * Private and static, so the value is shared by all callers and is lost when the process ends;
	 * it starts true, and setFeatureEnabled is its only writer.
	 */
	private static boolean featureEnabled = true;
	/**
	 * Public, static and never persisted; isDebugEnabled reads it, but any code can assign it
	 * directly.
	 */
	public static boolean debugEnabled = false;
	private static final String KEY_LIXIAN_SPEED_ALERT_DIALOG_SHOWN = "sp_show_lixian_speed_alert_dialog";
	private static final String KEY_ACTIVE_REWARD_WINDOWS = "sp_show_active_reward_window";
	private static final String KEY_FIRST_OPEN_APP = "first_open_app";
	private static final String KEY_OPEN_VIDEO_PLAY = "open_video_play";
	private static final String KEY_FIRST_OPEN_APP_TIME = "first_open_app_time";
	private static final String KEY_LIXIAN_SPACE_NEW = "lixian_space_new";
	private static final String KEY_LIXIAN_SPACE_TIPS_CLICKED = "lixian_space_tips_clicked";
	private static final String KEY_GUIDE_VERSION = "guide_version";
	private static final String KEY_THE_THIRD_TAB_SHOWED = "the_third_tab_showed";
	private static final String KEY_PUSH_UPGRADE_INTERVAL_TIME = "pushUpgradeIntervalTime";
	private static final String KEY_PUSH_UPGRADE_LAST_TIME = "pushUpgradelastTime";
	private static final String KEY_PUSH_WIFI_INTERVAL_TIME = "pushWiFiIntervalTime";
	private static final String KEY_PUSH_WIFI_LAST_TIME = "pushWiFilastTime";

	/**
	 * Prefix only: disableInstallAction and isInstallActionAllowed append the type, so type 3
	 * gives the key install_action_3.
	 */
	private static final String KEY_INSTALL_ACTION = "install_action_";
	private static final String KEY_INSTALL_SUCCESS_NUM = "install_success_num";
	private static final String KEY_INSTALL_INTERVALE_NUM = "install_interval_num";
	private static final String KEY_ALLOW_FAVORITEAPP = "allow_favoriteapp";
	private static final String KEY_GUIDE_CONTROLLER = "guide_controller_";
	private static final String KEY_GUIDE_SETTING = "guide_setting_";

	private static final String KEY_LAST_CONNECT_IP = "last_connect_ip";
	private static final String KEY_LAST_CONNECT_DEVICE_NAME = "last_connect_devicename";

	private static final String KEY_GUIDE_APP_MANAGER_LIST = "guide_appmanager_list_";
	private static final String KEY_GUIDE_APP_MANAGER_LIST_SHARE = "guide_appmanager_list_share_";
	/**
	 * Public static field that no method in this class writes; it starts null and is not
	 * persisted.
	 */
	public static ShareRewardFromType lastShareRewardFromType = null;
	private static final String KEY_ISSHAREED = "is_click_shared";

	private static final String KEY_USERNAME = "username";
	private static final String KEY_USERINFO = "userinfo";

	/**
	 * Set only by initPrefs; until then prefs and prefsEditor are null, so any preference method
	 * called earlier throws NullPointerException.
	 */
	private Context appContext;
	private SharedPreferences prefs;
 	/**
 	 * One editor is reused for every write, and each setter commits right after its put, so no
 	 * change waits on a later call.
 	 */
 	private SharedPreferences.Editor prefsEditor;
 	
	/**
	 * Reward state is held in memory only: it starts as false, 0 and null and is never written to
	 * prefs.
	 */
	private boolean rewardPending = false;
	private int rewardStep = 0;
	private String pendingDeviceName = null;

	/**
	 * Package-private, so code outside this package reaches the instance only through getInstance.
	 */
	SettingsManager()
	{
	}

	/**
	 * The JVM creates SettingsHolder.instance when that class is first initialised, so every call
	 * returns the same object.
	 */
	public static synchronized SettingsManager getInstance()
	{
		return SettingsHolder.instance;
	}

	public void initPrefs(Context c) {
		// The application context is kept instead of c, so holding it does not tie the manager to
		// a short-lived activity.
		appContext = c.getApplicationContext();
 		// MODE_PRIVATE limits the file to this app; calling initPrefs again reopens the same file
 		// and replaces the editor.
 		prefs = appContext.getSharedPreferences("setting_manager_share_pref_custom", Context.MODE_PRIVATE);
 		prefsEditor = prefs.edit();
	}


	/**
	 * Returns true unconditionally; it does not check whether initPrefs has run.
	 */
	public boolean isAvailable()
	{
		return true;
	}
	public void setLastConnectIp(String ip)
	{
		// commit writes synchronously on the calling thread, and its boolean result is not
		// checked.
		prefsEditor.putString(KEY_LAST_CONNECT_IP, ip).commit();
	}
	public String getLastConnectIp()
	{
		// Returns null when no address has been stored.
		return prefs.getString(KEY_LAST_CONNECT_IP, null);
	}


	public void setLastConnectDeviceName(String devicename)
	{
		prefsEditor.putString(KEY_LAST_CONNECT_DEVICE_NAME, devicename).commit();
	}
	public String getLastConnectDeviceName()
	{
		return prefs.getString(KEY_LAST_CONNECT_DEVICE_NAME, null);
	}
	public void setFirstOpenApp(boolean b) {
		prefsEditor.putBoolean(KEY_FIRST_OPEN_APP, b).commit();
	}
	// Returns whether this is the first launch and clears the flag afterwards.
	public boolean consumeFirstOpenApp() {
		// A missing key reads as true, so on a fresh install the first call returns true; the
		// write-back makes later calls return false until setFirstOpenApp(true) is stored.
		boolean ret = prefs.getBoolean(KEY_FIRST_OPEN_APP, true);
		if (ret) setFirstOpenApp(false);
		return ret;
	}

	public void setOpenVideoPlay(boolean b) {
		prefsEditor.putBoolean(KEY_OPEN_VIDEO_PLAY, b).commit();
	}

	public void setGuideVersion(int versionCode) {
		prefsEditor.putInt(KEY_GUIDE_VERSION, versionCode).commit();
	}

	public void setFirstOpenAppTime(long time) {
		prefsEditor.putLong(KEY_FIRST_OPEN_APP_TIME, time).commit();
	}

	public long getFirstOpenAppTime()
	{
		// Returns 0 when no time has been stored.
		return prefs.getLong(KEY_FIRST_OPEN_APP_TIME, 0);
	}
	
	public boolean isLixianSpaceNew() {
		// Defaults to true, so this reads true until setLixianSpaceNew(false) is stored.
		return prefs.getBoolean(KEY_LIXIAN_SPACE_NEW, true);
	}
	public void setLixianSpaceNew(boolean b) {
		prefsEditor.putBoolean(KEY_LIXIAN_SPACE_NEW, b).commit();
	}
	public boolean isLixianSpaceTipsClicked() {
		return prefs.getBoolean(KEY_LIXIAN_SPACE_TIPS_CLICKED, false);
	}
	public void setLixianSpaceTipsClicked(boolean b) {
		prefsEditor.putBoolean(KEY_LIXIAN_SPACE_TIPS_CLICKED, b).commit();
	}

	public void setThirdTabShowed(boolean b) {
		prefsEditor.putBoolean(KEY_THE_THIRD_TAB_SHOWED, b).commit();
	}

	public boolean isThirdTabShowed() {
		return prefs.getBoolean(KEY_THE_THIRD_TAB_SHOWED, false);
	}

	public long getPushUpgradeIntervalTime() {
		// The default is 1000*60*60*24 = 86,400,000, which is 24 hours in milliseconds; the
		// product is computed as an int, which it fits, and then widened to long.
		return prefs.getLong(KEY_PUSH_UPGRADE_INTERVAL_TIME, 1000 * 60 * 60 * 24);
	}
	public void setPushUpgradeIntervalTime(long time) {
		prefsEditor.putLong(KEY_PUSH_UPGRADE_INTERVAL_TIME, time).commit();
	}
	
	public long getPushUpgradeLastTime() {
		// Returns 0 when no time has been stored.
		return prefs.getLong(KEY_PUSH_UPGRADE_LAST_TIME, 0);
	}
	public void setPushUpgradeLastTime(long time) {
		prefsEditor.putLong(KEY_PUSH_UPGRADE_LAST_TIME, time).commit();
	}
	
	
	public long getPushWiFiIntervalTime() {
		// Uses the same 86,400,000 default as the upgrade interval.
		return prefs.getLong(KEY_PUSH_WIFI_INTERVAL_TIME, 1000 * 60 * 60 * 24);
	}
	public void setPushWiFiIntervalTime(long time) {
		prefsEditor.putLong(KEY_PUSH_WIFI_INTERVAL_TIME, time).commit();
	}
	
	public long getPushWiFiLastTime() {
		return prefs.getLong(KEY_PUSH_WIFI_LAST_TIME, 0);
	}
	public void setPushWiFiLastTime(long time) {
		prefsEditor.putLong(KEY_PUSH_WIFI_LAST_TIME, time).commit();
	}
	
	
	public int getInstallSuccessNum() {
		// Both install counters default to 0, and no method here increments them; a new value has
		// to be passed in whole.
		return prefs.getInt(KEY_INSTALL_SUCCESS_NUM, 0);
	}
	public void setInstallSuccessNum(int num) {
		prefsEditor.putInt(KEY_INSTALL_SUCCESS_NUM, num).commit();
	}
	
	public int getInstallIntervalNum() {
		return prefs.getInt(KEY_INSTALL_INTERVALE_NUM, 0);
	}
	public void setInstallIntervalNum(int num) {
		prefsEditor.putInt(KEY_INSTALL_INTERVALE_NUM, num).commit();
	}
	
	/**
	 * Makes three separate commits, not one atomic write; the -1 matches getIsClickedShared's
	 * default, so afterwards the flag reads as if it had never been set.
	 */
	public void resetInstallRecord() {
		setInstallSuccessNum(0);
		setInstallIntervalNum(0);
		setClickedShared(-1);
	}
	
	public int getGuideVersion() {
		return prefs.getInt(KEY_GUIDE_VERSION, 0);
	}

	public boolean isInstallActionAllowed(int type) {
		// Missing keys read as true; once disableInstallAction has stored false for a type, no
		// method in this class sets it back to true.
		return prefs.getBoolean(KEY_INSTALL_ACTION + type, true);
	}

	public void disableInstallAction(int type) {
		prefsEditor.putBoolean(KEY_INSTALL_ACTION + type, false).commit();
	}
	
	public boolean isControllerGuideShown() {
		// The key is used as written, trailing underscore included, with nothing appended.
		return prefs.getBoolean(KEY_GUIDE_CONTROLLER, false);
	}
	
	public boolean isAppManagerListGuideShown() {
		return prefs.getBoolean(KEY_GUIDE_APP_MANAGER_LIST, false);
	}
	
	public void setFavoriteAppAllowed(boolean isAllow){
		// The put and the commit are separate statements on the shared editor, with the same
		// effect as the chained form used elsewhere.
		prefsEditor.putBoolean(KEY_ALLOW_FAVORITEAPP, isAllow);
		prefsEditor.commit();
	}
	
 
	
	public boolean isFavoriteAppAllowed() {
		return prefs.getBoolean(KEY_ALLOW_FAVORITEAPP, true);
	}

	
	
	public void markControllerGuideShown() {
		prefsEditor.putBoolean(KEY_GUIDE_CONTROLLER, true).commit();
	}
	public void markSettingGuideShown() {
		prefsEditor.putBoolean(KEY_GUIDE_SETTING, true).commit();
	}
	public void markAppManagerListGuideShown() {
		prefsEditor.putBoolean(KEY_GUIDE_APP_MANAGER_LIST, true).commit();
	}
	
	public boolean isAppManagerListShareGuideShown() {
		return prefs.getBoolean(KEY_GUIDE_APP_MANAGER_LIST_SHARE, false);
	}
	
	public void markAppManagerListShareGuideShown() {
		prefsEditor.putBoolean(KEY_GUIDE_APP_MANAGER_LIST_SHARE, true).commit();
	}

	public int getIsClickedShared() {
		// Returns -1 when nothing is stored, the same value resetInstallRecord writes.
		return prefs.getInt(KEY_ISSHAREED, -1);
	}
	
	public void setClickedShared(int i)
	{
		prefsEditor.putInt(KEY_ISSHAREED, i).commit();
	}

	public boolean isDebugEnabled() {
		return debugEnabled;
	}
	public boolean isFeatureEnabled()
	{
		return featureEnabled;
	}
	public boolean isShowActiveRewardWindow()
	{
		// Defaults to true until false is stored.
		return prefs.getBoolean(KEY_ACTIVE_REWARD_WINDOWS, true);
	}

	public void setShowActiveRewardWindow(boolean show)
	{
		prefsEditor.putBoolean(KEY_ACTIVE_REWARD_WINDOWS, show).commit();
	}
	
	public void setLixianSpeedAlertDialog(String type, boolean show)
	{
		// Each type gets its own key, made of the base key, an underscore and the type, so type a
		// gives sp_show_lixian_speed_alert_dialog_a; a null type becomes the text null.
		prefsEditor.putBoolean(KEY_LIXIAN_SPEED_ALERT_DIALOG_SHOWN + "_" + type, show).commit();
	}
	
	public boolean isLixianSpeedAlertDialogShown(String type)
	{
		// Defaults to false, so each type reads as not shown until true is stored for it.
		return prefs.getBoolean(KEY_LIXIAN_SPEED_ALERT_DIALOG_SHOWN + "_" + type, false);
	}

	public void setFeatureEnabled(boolean feature_enabled)
	{
		// An instance method that writes a static field, so the change is seen by every caller of
		// isFeatureEnabled and is not persisted.
		SettingsManager.featureEnabled = feature_enabled;
	}
	public boolean isRewardPending() {
		return rewardPending;
	}
	public void setRewardPending(boolean rewardPending) {
		this.rewardPending = rewardPending;
	}
	public int getRewardStep() {
		return rewardStep;
	}
	public void setRewardStep(int rewardStep) {
		this.rewardStep = rewardStep;
	}

	public String getPendingDeviceName() {
		return pendingDeviceName;
	}
	public void setPendingDeviceName(String pendingDeviceName) {
		this.pendingDeviceName = pendingDeviceName;
	}

	public String getAppName()
	{
		// Reads the string through the application singleton rather than appContext, so it does
		// not depend on initPrefs.
		return TvAssistantAplication.getInstance().getString(R.string.app_name);
	}

	public void setUserInfo(String userinfo) {
		prefsEditor.putString(KEY_USERINFO, userinfo).commit();
	}

	public void setUsername(String username) {
		prefsEditor.putString(KEY_USERNAME, username).commit();
	}

	public String getUserInfo(){
		// Unlike getUsername, a missing value comes back as null rather than an empty string.
		return prefs.getString(KEY_USERINFO, null);
	}

	public String getUsername(){
		return prefs.getString(KEY_USERNAME, "");
	}

}
