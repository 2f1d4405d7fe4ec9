/*
 * Shows the detail page of one topic whose ID and title come from intent extras. start() builds
 * that intent and plays a right-to-left slide. onCreate sets the layout first, then builds
 * TopicDetailPage on R.id.topicAppList, and onDestroy releases it.
 */
package com.cyvolio.tvassistant;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.cyvolio.tvassistant.stat.StatEvents;

public class TopicActivity extends BaseGuideActivity {
	private LayoutInflater inflater;
	private TopicDetailPage topicController = null;
	private void initTopic() {
		Intent args = getIntent();
		topicController = new TopicDetailPage(this, findViewById(R.id.topicAppList), args.getStringExtra("topicId"));
	}

	/**
	 * The "topicId" and "title" keys written here are the same ones onCreate and initTopic read
	 * back.
	 */
	public static void start(Activity activity, String topicId, String title) {
		Intent args = new Intent();
		args.putExtra("topicId", topicId);
		args.putExtra("title", title);
		args.setClass(activity, TopicActivity.class);
		activity.startActivity(args);
		activity.overridePendingTransition(R.anim.translate_between_interface_right_in, R.anim.translate_between_interface_left_out);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.topic_fragment);
		inflater = this.getLayoutInflater();
		String title = getIntent().getStringExtra("title");

		String message_from = getIntent().getStringExtra("from");
		// A click is reported only when the "from" extra equals PUSH_MESSAGE; a missing extra is
		// skipped by the null check.
		if (message_from != null && message_from.equals("PUSH_MESSAGE")) {
			StatEvents.reportClickPushMessage(this, "TopicActivity");
		}
		
		enableHomeButton(title);
		// Must follow setContentView, because initTopic looks up R.id.topicAppList in that layout.
		initTopic();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The controller can still be null if onCreate did not reach initTopic.
		if (topicController != null) {
			topicController.release();
		}
	}

	@Override
	protected void onStart() {
		// The inherited flag is reset each time the activity becomes visible, before the base
		// class runs its own onStart.
		hasShowNoMoreData = false;
		super.onStart();
	}
}
