/*
 * Lists the apps in one category, given by the "categoryId" and "title" extras that start() sets.
 * A launch whose "from" extra is "PUSH_MESSAGE" is reported as a push-message click.
 */
package com.cyvolio.tvassistant;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;

import com.cyvolio.tvassistant.stat.StatEvents;

public class CategoryAppListActivity extends BaseGuideActivity {

	private CategoryAppListController appList;
	private LayoutInflater inflater;

	private void initData() {
		Intent intent = getIntent();
		String title = intent.getStringExtra("title");
		String from = intent.getStringExtra("from");
		// Only push-message launches are reported, and start() never sets "from".
		if(from != null && from.equals("PUSH_MESSAGE")) {
			StatEvents.reportClickPushMessage(this, "CategoryAppListActivity");
		}
		
		enableHomeButton(title);
		if(title != null && !TextUtils.isEmpty(title)) {
			setActionBarTitle(title);
		}
		
		// findViewById only works here because onCreate calls setContentView before initData.
		appList = new CategoryAppListController(this, findViewById(R.id.topicAppList), intent.getStringExtra("categoryId"));
	}
	
	public static void start(Activity ctx, String categoryId, String title) {
		Intent intent = new Intent();
		intent.putExtra("categoryId", categoryId);
		intent.putExtra("title", title);
		intent.setClass(ctx, CategoryAppListActivity.class);
		ctx.startActivity(intent);
	}

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.topic_fragment);
		inflater = getLayoutInflater();
		initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		appList.release();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The inherited hasShowNoMoreData flag is reset each time the activity becomes visible,
		// not only when it is created.
		hasShowNoMoreData = false;
	}
}
