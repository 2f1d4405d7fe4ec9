package com.cyvolio.tvassistant.stat;

import android.content.Context;

/**
 * The stat context of one screen, built by StatBuilder: where the user came from, the category or
 * topic shown, and the task counts that the install reports carry.
 */
public class StatEvent {
	private final Context context;
	private final String from;
	private final String categoryId;
	private final String topicId;
	private String installingAmount;
	private String failedCount;

	StatEvent(StatBuilder builder) {
		this.context = builder.context;
		this.from = builder.source;
		// CategoryAppListController sets its category id as the type, TopicDetailPage its topic id
		// as the category.
		this.categoryId = builder.type;
		this.topicId = builder.category;
		// Screens build with the active task count as the result and the failed count as the detail.
		this.installingAmount = builder.result;
		this.failedCount = builder.detail;
	}

	public Context getContext() {
		return context;
	}

	public String getFrom() {
		return from;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public String getTopicId() {
		return topicId;
	}

	public String getInstallingAmount() {
		return installingAmount;
	}

	/** Callers pass the current active task count before a report. */
	public void setExtra(String extra) {
		this.installingAmount = extra;
	}

	public void setValue(String value) {
		this.installingAmount = value;
	}

	public void setTaskCount(String taskCount) {
		this.installingAmount = taskCount;
	}

	public void setFailedCount(String failedCount) {
		this.failedCount = failedCount;
	}
}
