package com.cyvolio.tvassistant.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cyvolio.tvassistant.R;

/**
 * A dialog with a title, a text and one button. The button runs the listener given to it, or
 * closes the dialog when none is given. Each setter stands under the names its callers use.
 */
public class StartTvsDialog extends BaseDialog {

	private TextView titleView;
	private TextView contentView;
	private TextView button;
	DialogInterface.OnClickListener clickListener;

	public StartTvsDialog(Context ctx) {
		super(ctx, R.style.bt_dialog);
		View v = LayoutInflater.from(ctx).inflate(R.layout.xl_one_button_dialog, null);
		titleView = (TextView) v.findViewById(R.id.dlg_title);
		contentView = (TextView) v.findViewById(R.id.dlg_content);
		button = (TextView) v.findViewById(R.id.dlg_btn);
		button.setOnClickListener(new OneButtonClickListener(this));
		setContentView(v);
		setCanceledOnTouchOutside(true);
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}

	public void setDialogTitle(String title) {
		setTitle(title);
	}

	public void setTitleText(String title) {
		setTitle(title);
	}

	public void setContent(String content) {
		contentView.setText(content);
	}

	public void setMessage(String content) {
		setContent(content);
	}

	public void setDialogMessage(String content) {
		setContent(content);
	}

	public void setContentText(String content) {
		setContent(content);
	}

	public void setButtonText(String text) {
		button.setText(text);
	}

	public void setConfirmText(String text) {
		setButtonText(text);
	}

	public void setClickListener(DialogInterface.OnClickListener listener) {
		clickListener = listener;
	}

	public void setButtonListener(DialogInterface.OnClickListener listener) {
		setClickListener(listener);
	}
}
