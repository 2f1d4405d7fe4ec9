/*
 * Applies hot keyword results on the UI thread: message 0 shows and fills the app hot key panel,
 * and message 1 the resource hot key panel, each tagged with its own type.
 */
package com.cyvolio.tvassistant.search;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.cyvolio.tvassistant.R;
import com.cyvolio.tvassistant.common.utils.ToastUtil;
import com.cyvolio.tvassistant.protocol.KeywordListResponse;

class SearchResultHandler extends Handler {
	final SearchIndexActivity activity;

	SearchResultHandler(SearchIndexActivity activity) {
		this.activity = activity;
	}

	/**
	 * Message 0 fills the app hot keys and message 1 the resource hot keys. arg1 carries the result
	 * code, and 0 means success.
	 */
	@Override
	public void handleMessage(Message msg) {
		int resultCode = msg.arg1;
		KeywordListResponse resp = (KeywordListResponse) msg.obj;
		switch (msg.what) {
		case 0:
			if (resultCode == 0) {
				// When keywords are null the panel's visibility is left unchanged.
				if (resp.keywords != null) {
					activity.appLayout.setVisibility(View.VISIBLE);
					activity.appHotKeys.setType(1);
					activity.appHotKeys.setHotKeys(R.drawable.btn_play2tv, R.string.search_tips, resp.keywords);
				}
			} else {
				ToastUtil.show(activity, "网络错误!");
			}
			// Runs for message 0 after both success and failure, but message 1 never calls it.
			activity.onKeywordsLoaded();
			break;
		case 1:
			if (resultCode == 0) {
				if (resp.keywords != null) {
					activity.videoLayout.setVisibility(View.VISIBLE);
					activity.resHotKeys.setType(2);
					activity.resHotKeys.setHotKeys(R.drawable.btn_play2tv, R.string.search_res_tips, resp.keywords);
				}
			} else {
				ToastUtil.show(activity, "网络错误!");
			}
			break;
		}
	}
}
