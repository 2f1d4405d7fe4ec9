/*
 * Holds the remote control's four on/off settings with their texts, preference keys and defaults.
 * It reads and writes them in the default SharedPreferences and opens ControllerActivity.
 */
package com.cyvolio.tvassistant.controller;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.cyvolio.tvassistant.R;
import com.cyvolio.tvassistant.stat.StatEvents;

import java.util.ArrayList;
import java.util.List;

/** 遥控器的一些配置 */
public class ControllerSettings {

	/**
	 * List order is the row order in SettingsAdapter, whose item at position i is settings.get(i).
	 */
	public static final List<ControllerSetting> settings = new ArrayList<ControllerSetting>();

	static {
		settings.add(new ControllerSetting(R.string.controle_music,
				R.string.controle_music_on_text,
				R.string.controle_music_off_text,
				R.string.sp_key_controle_music, true));
		settings.add(new ControllerSetting(R.string.controle_vibrate,
				R.string.controle_vibrate_on_text,
				R.string.controle_vibrate_off_text,
				R.string.sp_key_controle_vibrate, false));
		settings.add(new ControllerSetting(R.string.controle_call,
				R.string.controle_call_on_text,
				R.string.controle_call_off_text,
				R.string.sp_key_controle_call, true));
		settings.add(new ControllerSetting(R.string.controle_screem_noclose,
				R.string.controle_sreem_noclose_on_text,
				R.string.controle_sreem_noclose_off_text,
				R.string.sp_key_controle_screem_noclose, true));
	}

	/** 打开遥控器 */
	public static void openControllerActivity(Context context) {

		StatEvents.reportRemoteOpen(context, true);

		Intent intent = new Intent();
		intent.setClass(context, ControllerActivity.class);
		// If ControllerActivity is already in the task, the activities above it are finished so
		// that it ends up on top.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}

	public static boolean isSettingEnabled(Context context, String key) {
		// Keys not in settings default to true. A matching key takes its declared default, e.g.
		// the vibrate key with nothing stored reads false. If several entries matched, the last
		// one would win.
		boolean def = true;
		for (ControllerSetting setting : settings) {
			if (context.getString(setting.getKey()).equals(key)) {
				def = setting.getDefaultValue();
			}
		}
		return readBoolean(context, key, def);
	}

	/** 读取boolean配置 */
	public static boolean readBoolean(Context c, String key, boolean def) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(c);
		// def is returned when the key has never been written.
		return sp.getBoolean(key, def);
	}

	/** 保存boolean配置 */
	public static boolean writeBoolean(Context c, String key, boolean value) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(c);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean(key, value);
		// commit writes synchronously and returns whether the write succeeded.
		return editor.commit();
	}
}
