/*
 * Dialog that shows the details of one remote task. The constructor inflates its layout and looks
 * up the views. bindTask fills them and can be called again to rebind. Type 0 shows progress size,
 * channel speeds, download speed and date; any other type shows only the total size. The close
 * button dismisses it through DismissClickListener2.
 */
package com.cyvolio.tvassistant.remote;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cyvolio.common.remotecontrol.XLRC_REMOTETASK;
import com.cyvolio.downloadprovider.util.FileSizeFormatter;
import com.cyvolio.tvassistant.R;

import java.sql.Date;
import java.text.SimpleDateFormat;

public class TaskDetailDialog extends Dialog {

	private int type;

	private TextView dialogTitle, contentText, closeButton, sizeText;
	private View highChannelSpeedLayout, lixianSpeedLayout, updateTimeLayout,
			downloadSpeedLayout;
	private TextView highChannelSpeedText, lixianSpeedText, updateTimeText,
			downloadSpeedText;
	XLRC_REMOTETASK task;

	public TaskDetailDialog(Context context) {
		super(context, R.style.bt_dialog);
		LayoutInflater inflater = LayoutInflater.from(context);
		// The content view has to be set before initViews, because findViewById searches it.
		setContentView(inflater.inflate(R.layout.remote_detail_dialog, null));
		initViews();
	}

	private String formatDate(long millsecond) {
		// java.sql.Date extends java.util.Date, so SimpleDateFormat accepts it. The output keeps
		// only the day, in the device's default time zone.
		Date date = new Date(millsecond);
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		return format.format(date);
	}

	private void initViews() {
		dialogTitle = (TextView) findViewById(R.id.dlg_title);
		contentText = (TextView) findViewById(R.id.dlg_content);
		sizeText = (TextView) findViewById(R.id.size);
		highChannelSpeedLayout = findViewById(R.id.highChannelSpeed);
		lixianSpeedLayout = findViewById(R.id.lixianSpeed);
		updateTimeLayout = findViewById(R.id.updateTime);
		downloadSpeedLayout = findViewById(R.id.downloadSpeed);

		highChannelSpeedText = (TextView) findViewById(R.id.highChannelSpeedTv);
		lixianSpeedText = (TextView) findViewById(R.id.lixianSpeedTv);
		updateTimeText = (TextView) findViewById(R.id.updateTimeTv);
		downloadSpeedText = (TextView) findViewById(R.id.downloadSpeedTv);
		closeButton = (TextView) findViewById(R.id.dlg_right_btn);
		// The listener holds this dialog, so a tap on the close button dismisses it.
		closeButton.setOnClickListener(new DismissClickListener2(this));
	}

	public void bindTask(XLRC_REMOTETASK item, int t) {
		type = t;
		task = item;
		contentText.setText(item.name);
		dialogTitle.setText("任务详情");
		// Example: filesize 2,000,000 and progress 2500 give 500,000 done out of 2,000,000, which
		// is 25 percent. The multiplication comes before the division, so no precision is lost to
		// truncation.
		if (t == 0) {
			// progress is given in ten-thousandths
			sizeText.setText(FileSizeFormatter.format(item.filesize
					* item.progress / 10000L, 1)
					+ "/" + FileSizeFormatter.format(item.filesize, 1));
			highChannelSpeedLayout.setVisibility(View.VISIBLE);
			updateTimeLayout.setVisibility(View.VISIBLE);
			lixianSpeedLayout.setVisibility(View.VISIBLE);
			downloadSpeedLayout.setVisibility(View.VISIBLE);
			// The high channel counts as on when opened is nonzero. A null channel shows the same
			// not-opened text and color as a closed one.
			if (item.vipChannel != null && item.vipChannel.opened != 0) {
				highChannelSpeedText.setTextColor(-16732160);
				highChannelSpeedText.setText("+"
						+ FileSizeFormatter.format(item.vipChannel.speed, 2) + "/s");
			} else {
				highChannelSpeedText.setTextColor(-5789785);
				highChannelSpeedText.setText("未开启");
			}
			// The lixian channel tests its state field instead of opened. The two colors mean the
			// same as in the high channel row.
			if (item.lixianChannel != null && item.lixianChannel.state != 0) {
				lixianSpeedText.setTextColor(-16732160);
				lixianSpeedText
						.setText("+"
								+ FileSizeFormatter.format(item.lixianChannel.speed,
										2) + "/s");
			} else {
				lixianSpeedText.setTextColor(-5789785);
				lixianSpeedText.setText("未开启");
			}
			downloadSpeedText.setText(FileSizeFormatter.format(item.speed, 2) + "/s");
			// createTime is in seconds
			updateTimeText.setText(formatDate(item.createTime * 1000L));
		} else {
			// Nonzero types hide all four rows, so rows shown by an earlier type 0 bind disappear
			// again.
			sizeText.setText(FileSizeFormatter.format(item.filesize, 1));
			highChannelSpeedLayout.setVisibility(View.GONE);
			updateTimeLayout.setVisibility(View.GONE);
			lixianSpeedLayout.setVisibility(View.GONE);
			downloadSpeedLayout.setVisibility(View.GONE);
		}
	}

}
