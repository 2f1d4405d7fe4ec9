/*
 * Bound to one category tile by fillCategoryViews; opens CategoryAppListActivity for that category
 * with its title.
 */
package com.cyvolio.tvassistant;

import android.view.View;

import com.cyvolio.tvassistant.protocol.AppCategoryInfo;

class CategoryItemClickListener2 implements View.OnClickListener {
	final HomeViewController owner;
	final AppCategoryInfo category;

	CategoryItemClickListener2(HomeViewController host, AppCategoryInfo info) {
		owner = host;
		category = info;
	}

	@Override
	public void onClick(View v) {
		// The numeric categoryId is turned into a string by concatenating it with an empty string.
		CategoryAppListActivity.start(owner.activity, category.categoryId + "", category.title);
	}
}
