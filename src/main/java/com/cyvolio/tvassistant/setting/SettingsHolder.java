package com.cyvolio.tvassistant.setting;

// Lazily created singleton holder for SettingsManager.
class SettingsHolder
{
	/**
	 * Built once, when SettingsHolder is first initialised; the JVM runs that initialisation only
	 * once, even under concurrent access.
	 */
	static SettingsManager instance = new SettingsManager();
}
