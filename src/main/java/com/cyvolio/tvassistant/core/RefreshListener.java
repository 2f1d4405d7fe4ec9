/*
 * Told once each time an app list reply or MiLink list event arrives.
 */
package com.cyvolio.tvassistant.core;

public interface RefreshListener {
	void onRefresh();
}
