/*
 * Menu item handler that flips GestureControleActivity's inTextMode and shows a toast for the new
 * mode.
 */
package com.cyvolio.tvassistant.controller;

import android.view.MenuItem;

import com.cyvolio.tvassistant.common.utils.ToastUtil;

class GestureMenuListener implements MenuItem.OnMenuItemClickListener {
	final GestureControleActivity activity;

	GestureMenuListener(GestureControleActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onMenuItemClick(MenuItem menuItem) {

		activity.inTextMode = !activity.inTextMode;

		if (activity.inTextMode) {
			ToastUtil.show(activity, "使用实体键遥控");
		} else {
			ToastUtil.show(activity, "关闭实体键遥控");
		}
		// Returning false leaves the click unconsumed, so the menu's normal selection handling
		// still runs.
		return false;
	}
}
