package com.cyvolio.tvassistant.controller;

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
		int keyCode = 0;
		if ("power".equals(keyName)) {
			keyCode = 26;
		} else if ("volumeup".equals(keyName)) {
			keyCode = 24;
		} else if ("volumedown".equals(keyName)) {
			keyCode = 25;
		} else if ("home".equals(keyName)) {
			keyCode = 3;
		} else if ("back".equals(keyName)) {
			keyCode = 4;
		} else if ("menu".equals(keyName)) {
			keyCode = 82;
		} else if ("up".equals(keyName)) {
			keyCode = 19;
		} else if ("down".equals(keyName)) {
			keyCode = 20;
		} else if ("left".equals(keyName)) {
			keyCode = 21;
		} else if ("right".equals(keyName)) {
			keyCode = 22;
		} else if ("enter".equals(keyName)) {
			keyCode = 23;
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
