/*
 * Dialog with four download-option buttons whose handlers are set through tags. Each setter stores
 * a DialogInterface listener in its button's tag and attaches a small View listener that reads the
 * tag on click and calls it with this dialog and 0. Until a setter replaces it, every button just
 * dismisses.
 */
package com.cyvolio.tvassistant.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import com.cyvolio.tvassistant.R;
import com.cyvolio.tvassistant.setting.SettingsManager;

public class RemoteTaskDialog extends BaseDialog {
	private Context context;

	View linkButton;
	View lixianButton;
	View btButton;
	View searchButton;

	public RemoteTaskDialog(Context ctx) {
		super(ctx, R.style.bt_dialog);
		context = ctx;
		initViews();
	}

	private void initViews() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		View v = inflater.inflate(R.layout.remote_task_dialog, null);
		setContentView(v);

		linkButton = findViewById(R.id.download_link);
		lixianButton = findViewById(R.id.download_lixian);
		btButton = findViewById(R.id.download_bt);
		searchButton = findViewById(R.id.download_search);
		// The search button is hidden when SettingsManager.debugEnabled is true; its listener is
		// still installed below.
		if (SettingsManager.debugEnabled) {
			searchButton.setVisibility(View.GONE);
		}

		// One shared dismiss listener goes on every button first, so a caller who replaces only
		// some handlers still gets dismissal on the rest.
		DialogInterface.OnClickListener dismiss = new DismissClickListener(this);		
		setLinkClickListener(dismiss);
		setLixianClickListener(dismiss);
		setBtClickListener(dismiss);
		setSearchClickListener(dismiss);
		setCanceledOnTouchOutside(true);
	}


	/**
	 * Replacing the tag changes the handler; each call also attaches a new LinkClickListener.
	 */
	public void setLinkClickListener(DialogInterface.OnClickListener listener) {
		linkButton.setTag(listener);
		linkButton.setOnClickListener(new LinkClickListener(this));
	}

	public void setLixianClickListener(DialogInterface.OnClickListener listener) {
		lixianButton.setTag(listener);
		lixianButton.setOnClickListener(new LixianClickListener(this));
	}

	public void setBtClickListener(DialogInterface.OnClickListener listener) {
		btButton.setTag(listener);
		btButton.setOnClickListener(new BtClickListener(this));
	}

	public void setSearchClickListener(DialogInterface.OnClickListener listener) {
		searchButton.setTag(listener);
		searchButton.setOnClickListener(new SearchClickListener(this));
	}
}
