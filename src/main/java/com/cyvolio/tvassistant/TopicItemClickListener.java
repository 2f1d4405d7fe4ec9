/*
 * Opens the target of a gallery topic according to its jump type and reports the click to
 * statistics first.
 */
package com.cyvolio.tvassistant;

import android.content.Intent;
import android.view.View;

import com.cyvolio.tvassistant.protocol.GalleryItem;
import com.cyvolio.tvassistant.protocol.GalleryJump;
import com.cyvolio.tvassistant.stat.StatEvents;

class TopicItemClickListener implements View.OnClickListener {
	final HomeViewController owner;
	final GalleryItem item;

	TopicItemClickListener(HomeViewController host, GalleryItem content) {
		owner = host;
		item = content;
	}

	@Override
	public void onClick(View view) {
		GalleryJump jump = item.jump;
		String type = jump.type;
		// A detail jump reports a banner app click and opens AppDetailsActivity with the jump url,
		// fkValue as the app id, and PAGE_HOME_TOPIC as its origin.
		if ("detail".equals(type)) {
			StatEvents.reportClickBannerApp(owner.activity);
			Intent intent = new Intent();
			intent.setClass(owner.activity, AppDetailsActivity.class);
			intent.putExtra("dataUrl", jump.url);
			intent.putExtra("appid", jump.fkValue);
			intent.putExtra("from", "PAGE_HOME_TOPIC");
			owner.activity.startActivity(intent);
		} else {
			// Any other type reports a topic click with the item id. Theme goes no further,
			// category and topic open their list screens with fkValue and the item title, and an
			// unknown type only reports.
			StatEvents.reportClickBannerTopic(owner.activity, "" + item.id);
			if ("theme".equals(type)) {
				// theme 类型不做跳转
			} else if ("category".equals(type)) {
				CategoryAppListActivity.start(owner.activity, jump.fkValue, item.title);
			} else if ("topic".equals(type)) {
				TopicActivity.start(owner.activity, jump.fkValue, item.title);
			}
		}
	}
}
