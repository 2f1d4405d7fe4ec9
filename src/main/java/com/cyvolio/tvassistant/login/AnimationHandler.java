/*
 * Drives the animation by reposting its own message, so the loop stops only when that message is
 * removed.
 */
package com.cyvolio.tvassistant.login;

import android.os.Handler;
import android.os.Message;

/**
 * 登录中的省略号动画：0到3个点循环
 */
class AnimationHandler extends Handler {
	final AnimationDot dot;

	AnimationHandler(AnimationDot dot) {
		this.dot = dot;
	}

	@Override
	public void handleMessage(Message msg) {
		// Each message advances the count modulo 4 (for example, 3 becomes 0) and rebuilds the
		// text from frontText, so stale dots never pile up.
		dot.dotIndex = (dot.dotIndex + 1) % 4;
		StringBuilder text = new StringBuilder(dot.frontText);
		for (int i = 0; i < dot.dotIndex; i++) {
			text.append('.');
		}
		dot.setText(text);
		sendEmptyMessageDelayed(msg.what, 500);
	}
}
