/*
 * Displays an alert that outside touches do not cancel, whose title, icon, text and button label
 * depend on whether the Wi-Fi or the device link was lost. Views are built in onCreate. show sends
 * message 1 and dismiss sends message 2 to the handler, each once per visible period.
 */
package com.cyvolio.tvassistant.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvolio.tvassistant.R;

public class DisconnectAlertDialog extends BaseDialog {

	public enum AlertType {
		WIFI, DEVICE;
	}

	private Handler handler;
	ImageView iconView;
	TextView descView;
	private AlertType alertType;
	private boolean shown;
	private View.OnClickListener okClickListener;
	TextView okButton;
	TextView titleView;

	/**
	 * alertType and okClickListener are read here, so both must be set before the dialog is first
	 * created; a null alertType throws.
	 */
	private void setupViews() {
		setContentView(R.layout.disconnect_alert_dialog);
		titleView = (TextView) findViewById(R.id.title);
		iconView = (ImageView) findViewById(R.id.icon);
		descView = (TextView) findViewById(R.id.desc);

		okButton = (TextView) findViewById(R.id.btn_ok);

		if (null == alertType) {
			throw new RuntimeException("alertType must not be null");
		}
		switch (alertType) {
		case DEVICE:
			titleView.setText(R.string.alert_device_title);
			iconView.setImageResource(R.drawable.device_disconnect);
			descView.setText(R.string.alert_device_desc);

			okButton.setText(R.string.alert_device_ok);
			break;
		case WIFI:
			titleView.setText(R.string.alert_wifi_title);
			iconView.setImageResource(R.drawable.wifi_disconnect);
			descView.setText(R.string.alert_wifi_desc);

			okButton.setText(R.string.alert_wifi_ok);
			break;

		default:
			break;
		}
		okButton.setOnClickListener(okClickListener);
		setCanceledOnTouchOutside(false);
	}

	@Override
	public void dismiss() {
		super.dismiss();
		// The shown flag makes message 2 go out only for a dismiss that follows a show, never
		// twice in a row, and likewise message 1 for show.
		if (shown) {
			shown = false;
			handler.sendEmptyMessage(2);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupViews();
	}

	@Override
	public void show() {
		super.show();
		if (!shown) {
			shown = true;
			handler.sendEmptyMessage(1);
		}
	}

	protected DisconnectAlertDialog() {
		super(null);
	}
}
