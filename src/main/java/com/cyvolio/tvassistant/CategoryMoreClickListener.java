/*
 * Opens CategoryActivity when the category header's child at index 4 is clicked; the tiles at
 * indexes 0 to 3 get their own listeners.
 */
package com.cyvolio.tvassistant;

import android.view.View;

class CategoryMoreClickListener implements View.OnClickListener {
	final HomeViewController owner;

	CategoryMoreClickListener(HomeViewController host) {
		owner = host;
	}

	@Override
	public void onClick(View v) {
		CategoryActivity.start(owner.activity);
	}
}
