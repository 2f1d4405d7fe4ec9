/*
 * Re-runs the controller's last keyword search in mode 2 on click; after clearKeyword the
 * empty-keyword toast appears instead.
 */
package com.cyvolio.tvassistant.search;

import android.view.View;

class RetrySearchClickListener2 implements View.OnClickListener {
	final SearchController controller;

	RetrySearchClickListener2(SearchController controller) {
		this.controller = controller;
	}

	@Override
	public void onClick(View v) {
		// 重新搜索
		controller.search(controller.keyword, 2);
	}
}
