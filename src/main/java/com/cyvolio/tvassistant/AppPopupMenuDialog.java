/*
 * Popup menu for one app installed on the box. bindDevice sets the title and chooses the pin
 * label, and shows the upgrade row only when an update exists. onClick passes the chosen action to
 * the controller or to BoxAppManager and then closes the dialog. Clicks do nothing until
 * bindDevice has supplied an app.
 */
package com.cyvolio.tvassistant;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cyvolio.tvassistant.core.AppInfo;
import com.cyvolio.tvassistant.core.BoxAppManager;

public class AppPopupMenuDialog extends Dialog implements View.OnClickListener {

	private TextView titleView;
	private TextView favoriteView;
	private TextView upgradeView;
	private TextView uninstallView;
	private View firstSeparator;
	private View secondSeparator;

	/**
	 * Null until bindDevice runs; onClick ignores every click while it is null.
	 */
	private AppInfo deviceInfo;
	private AppManagerController callback;
    /**
     * Kept for installApp when upgrading.
     */
    private Context context;
	
	public AppPopupMenuDialog(Context context, AppManagerController callback) {
		super(context, R.style.bt_dialog);
		this.callback = callback;
        this.context = context;
		initViews();
	}


	/**
	 * The layout is inflated without a parent and becomes the dialog's whole content.
	 */
	private void initViews() {
		View view = LayoutInflater.from(getContext()).inflate(R.layout.controlltv_popupmenu, null);
        setContentView(view);
		this.titleView = (TextView) view.findViewById(R.id.title);
		this.favoriteView = (TextView) view.findViewById(R.id.favoriteTv);
		this.upgradeView = (TextView) view.findViewById(R.id.upgradeTv);
		this.uninstallView = (TextView) view.findViewById(R.id.uninstallTv);
		this.firstSeparator = view.findViewById(R.id.firstSep);
		this.secondSeparator = view.findViewById(R.id.secondSep);
		
		this.favoriteView.setOnClickListener(this);
		this.uninstallView.setOnClickListener(this);
		this.upgradeView.setOnClickListener(this);
	}
	
	public void bindDevice(AppInfo deviceInfo) {
		this.deviceInfo = deviceInfo;
		this.titleView.setText(deviceInfo.appName);
		// "取消置顶" is shown when the app is already pinned and "设为置顶" when it is not.
		if (deviceInfo.favorite) {
			this.favoriteView.setText("取消置顶");
		} else {
			this.favoriteView.setText("设为置顶");
		}

		// The upgrade row and the separator above it are shown only when hasUpdate() is true; the
		// second separator is never changed here.
		if (deviceInfo.hasUpdate()) {
			this.upgradeView.setText("升级最新版");
			this.firstSeparator.setVisibility(View.VISIBLE);
			this.upgradeView.setVisibility(View.VISIBLE);
		} else {
			this.firstSeparator.setVisibility(View.GONE);
			this.upgradeView.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onClick(View v) {
		if (this.deviceInfo != null) {
			switch (v.getId()) {
			case R.id.favoriteTv:
				// A pinned app goes to requestStopApp and an unpinned one to requestOpenApp.
				if (!deviceInfo.favorite) {
					callback.requestOpenApp(deviceInfo);
				} else {
					callback.requestStopApp(deviceInfo);
				}
				dismiss();
				break;
			case R.id.upgradeTv:
                // Nothing is installed when the entry has no store AppInfo attached, but the
                // dialog is dismissed either way.
                if (deviceInfo.appInfo != null) {
                    callback.installApp(context, deviceInfo.appInfo);
                }
                dismiss();
                break;
            case R.id.uninstallTv:
                BoxAppManager.getInstance().uninstall(deviceInfo);
                dismiss();
                break;
            default:
                break;
			}
		}
	}

}
