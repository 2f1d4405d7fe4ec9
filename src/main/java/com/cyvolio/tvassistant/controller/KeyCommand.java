package com.cyvolio.tvassistant.controller;

import android.view.KeyEvent;

import com.plugin.common.utils.LogUtil;
import com.cyvolio.tvassistant.core.BaseCmd;

/**
 * A remote key sent as a shell command, for boxes reached over ADB without the daemon's
 * controller.
 */
class KeyCommand extends BaseCmd {
	String command;

	/**
	 * The key name as an "input keyevent" line with the Android key code, e.g. "up" gives
	 * "input keyevent 19". A name without a key, such as "stop", sends the unknown key code 0, which
	 * the box ignores.
	 */
	static String toCommand(String keyName) {
		int keyCode = KeyEvent.KEYCODE_UNKNOWN;
		if ("power".equals(keyName)) {
			keyCode = KeyEvent.KEYCODE_POWER;
		} else if ("volumeup".equals(keyName)) {
			keyCode = KeyEvent.KEYCODE_VOLUME_UP;
		} else if ("volumedown".equals(keyName)) {
			keyCode = KeyEvent.KEYCODE_VOLUME_DOWN;
		} else if ("home".equals(keyName)) {
			keyCode = KeyEvent.KEYCODE_HOME;
		} else if ("back".equals(keyName)) {
			keyCode = KeyEvent.KEYCODE_BACK;
		} else if ("menu".equals(keyName)) {
			keyCode = KeyEvent.KEYCODE_MENU;
		} else if ("up".equals(keyName)) {
			keyCode = KeyEvent.KEYCODE_DPAD_UP;
		} else if ("down".equals(keyName)) {
			keyCode = KeyEvent.KEYCODE_DPAD_DOWN;
		} else if ("left".equals(keyName)) {
			keyCode = KeyEvent.KEYCODE_DPAD_LEFT;
		} else if ("right".equals(keyName)) {
			keyCode = KeyEvent.KEYCODE_DPAD_RIGHT;
		} else if ("enter".equals(keyName)) {
			keyCode = KeyEvent.KEYCODE_DPAD_CENTER;
		}
		return "input keyevent " + keyCode;
	}

	@Override
	public String getCommand() {
		return command;
	}

	@Override
	public void onResult(int resultCode, String commandLine, String resultLine) {
		LogUtil.log("KeyCommand", commandLine + " => " + resultCode);
	}
}
