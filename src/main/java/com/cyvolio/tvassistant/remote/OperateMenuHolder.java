/*
 * Caches the menu row's three buttons; read-only menus reuse deleteView as their detail button.
 */
package com.cyvolio.tvassistant.remote;

import android.widget.TextView;

public class OperateMenuHolder {

	TextView downloadView;
	TextView deleteView;
	TextView detailView;
}
