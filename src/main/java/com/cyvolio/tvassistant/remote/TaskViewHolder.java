/*
 * Holds the child views of one task row. They are looked up once when getView inflates the row and
 * reused whenever ListView recycles it. getView dereferences these fields for every task, so the
 * row layout must provide each id.
 */
package com.cyvolio.tvassistant.remote;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvolio.tvassistant.R;

public class TaskViewHolder {

	TextView titleView;
	TextView downloadSizeView;
	TextView dividerView;
	TextView fileSizeView;
	TextView statusView;
	TextView speedView;
	View accelView;
	public ImageView imageView;
	TextView operateView;
	TextView separatorView;

	final RemoteTaskAdapter adapter;

	public TaskViewHolder(RemoteTaskAdapter adapter, View contentView) {
		this.adapter = adapter;
		titleView = (TextView) contentView.findViewById(R.id.task_title);
		// Titles are capped at two lines.
		titleView.setMaxLines(2);

		downloadSizeView = (TextView) contentView.findViewById(R.id.task_download_size);
		dividerView = (TextView) contentView.findViewById(R.id.task_divider);
		fileSizeView = (TextView) contentView.findViewById(R.id.task_file_size);
		speedView = (TextView) contentView.findViewById(R.id.task_speed);
		accelView = contentView.findViewById(R.id.task_accel);

		imageView = (ImageView) contentView.findViewById(R.id.task_img);

		statusView = (TextView) contentView.findViewById(R.id.task_status);

		operateView = (TextView) contentView.findViewById(R.id.task_operate);
		separatorView = (TextView) contentView.findViewById(R.id.seperator);

	}
}
