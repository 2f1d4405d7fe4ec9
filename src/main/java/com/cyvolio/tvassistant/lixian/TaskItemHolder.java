/*
 * Caches the separator view and the delete, detail and download views of one task row.
 */
package com.cyvolio.tvassistant.lixian;

import android.view.View;
import android.widget.TextView;

public class TaskItemHolder {
	public View separatorView;
	TextView deleteView;
	TextView detailView;
	TextView downloadView;

	public TaskItemHolder() {
	}
}
