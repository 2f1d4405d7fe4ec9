/*
 * Shows cached categories on the handler thread, passing error 0 and writeCache false so data just
 * read from the cache is not written back.
 */
package com.cyvolio.tvassistant;

import com.cyvolio.tvassistant.protocol.AppCategoryResponse;

class CategoryCacheRunnable implements Runnable {
	final CategoryCacheCallback2 outer;
	final AppCategoryResponse response;

	CategoryCacheRunnable(CategoryCacheCallback2 host, AppCategoryResponse obj) {
		outer = host;
		response = obj;
	}

	@Override
	public void run() {
		outer.owner.handleCategoryResult(0, response, false);
	}
}
