package com.cyvolio.tvassistant.controller;

/**
 * One row of the remote's settings: string resources for the title, the texts shown when on and
 * off and the preference key, and the value used while nothing is saved.
 */
public class ControllerSetting {
	private final int title;
	private final int checkedText;
	private final int uncheckedText;
	private final int key;
	private final boolean defaultValue;

	public ControllerSetting(int title, int checkedText, int uncheckedText, int key, boolean defaultValue) {
		this.title = title;
		this.checkedText = checkedText;
		this.uncheckedText = uncheckedText;
		this.key = key;
		this.defaultValue = defaultValue;
	}

	public int getTitle() {
		return title;
	}

	public int getCheckedText() {
		return checkedText;
	}

	public int getUncheckedText() {
		return uncheckedText;
	}

	public int getKey() {
		return key;
	}

	public boolean getDefaultValue() {
		return defaultValue;
	}
}
