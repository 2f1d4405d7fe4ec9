/*
 * Opens CategoryActivity from the home activity when the category strip itself is clicked.
 */
package com.cyvolio.tvassistant;

import android.view.View;

class CategoryClickListener implements View.OnClickListener {
	final HomeViewController owner;

	CategoryClickListener(HomeViewController host) {
		owner = host;
	}

	@Override
	public void onClick(View v) {
		CategoryActivity.start(owner.activity);
	}
}
