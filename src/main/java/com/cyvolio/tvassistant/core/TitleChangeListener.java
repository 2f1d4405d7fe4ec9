package com.cyvolio.tvassistant.core;

/**
 * Hears a found device getting its title.
 */
public interface TitleChangeListener {

	public void onTitleChanged(Device device, String title);
}
