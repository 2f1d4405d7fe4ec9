/*
 * Applies a network category result on the handler thread; writeCache true makes
 * handleCategoryResult store a successful non-empty response under the home category key.
 */
package com.cyvolio.tvassistant;

import com.cyvolio.tvassistant.protocol.AppCategoryResponse;

class CategoryNetRunnable implements Runnable {
	final CategoryNetCallback outer;
	final int what;
	final Object data;

	CategoryNetRunnable(CategoryNetCallback host, int error, Object result) {
		outer = host;
		what = error;
		data = result;
	}

	@Override
	public void run() {
		outer.owner.handleCategoryResult(what, (AppCategoryResponse) data, true);
	}
}
