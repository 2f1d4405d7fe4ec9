/*
 * Dialog that shows a single offline task's name and formatted file size; the confirm button
 * closes it through TaskDetailDismissListener.
 */
package com.cyvolio.tvassistant.lixian;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cyvolio.common.lixian.XLLX_TASKDETAIL;
import com.cyvolio.common.lixian.XLLixianTask;
import com.cyvolio.downloadprovider.util.FileSizeFormatter;
import com.cyvolio.tvassistant.R;

public class TaskDetailDialog extends Dialog {

	private TextView titleView;
	private TextView contentView;
	private TextView confirmButton;
	private TextView sizeView;

	XLLixianTask task;

	public TaskDetailDialog(Context context) {
		super(context, R.style.bt_dialog);
		LayoutInflater Inflater = LayoutInflater.from(context);
		View dlg = Inflater.inflate(R.layout.lixian_detail_dialog, null);
		// The layout must be set before initViews, because the dialog's findViewById searches this
		// content view.
		setContentView(dlg);
		initViews();
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.dlg_title);
		contentView = (TextView) findViewById(R.id.dlg_content);
		sizeView = (TextView) findViewById(R.id.size);
		confirmButton = (TextView) findViewById(R.id.dlg_right_btn);
		confirmButton
				.setOnClickListener(new TaskDetailDismissListener(this));
	}

	/**
	 * Fills the views from the task's detail info; the size goes through FileSizeFormatter with
	 * the argument 1.
	 */
	public void showTask(XLLixianTask t) {
		task = t;
		XLLX_TASKDETAIL d = task.getDetailInfo();
		contentView.setText(d.taskname);
		sizeView.setText(FileSizeFormatter.format(d.filesize, 1));
		titleView.setText("任务详情");
	}

}
