package com.cyvolio.tvassistant.core;

/**
 * Hears the result of a command run on the box: a result code, the command as echoed and the text
 * it printed.
 */
public interface Command {

	void onResult(int resultCode, String command, String result);
}
