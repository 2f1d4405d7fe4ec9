/*
 * Dialog that lists recommended apps with check boxes and installs the ticked ones. The
 * constructor wraps each app info in an item, then builds the views. The adapter, the check and
 * apply listeners and the view holder factory all read the package-visible fields directly:
 * appItems, oneClickSetupButton, layoutInflater, imageOptions, context and controller. Icons that
 * fail to load show the app icon drawable, and loaded images are cached in memory and on disk.
 */
package com.cyvolio.tvassistant.a;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.cyvolio.tvassistant.R;
import com.cyvolio.tvassistant.AppManagerController;
import com.cyvolio.tvassistant.protocol.GetAppListResponse.AppInfo;
import com.cyvolio.tvassistant.ui.BaseDialog;

import java.util.ArrayList;
import java.util.List;

public class AppRecommendDialog extends BaseDialog {

	private TextView titleView;
	private TextView contentView;
	private ListView appListView;
	private AppListAdapter listAdapter;
	private TextView seeLaterButton;
	TextView oneClickSetupButton;
	List<AppItem> appItems = new ArrayList<AppItem>();
    Context context;
    AppManagerController controller;
    LayoutInflater layoutInflater;
    DisplayImageOptions imageOptions;

	/**
	 * appInfoList must be non-null because the loop walks it directly; every item starts selected.
	 */
	public AppRecommendDialog(Context context, List<AppInfo> appInfoList, AppManagerController controller) {
		super(context, R.style.bt_dialog);
		this.context = context;
		this.controller = controller;
		layoutInflater = LayoutInflater.from(this.context);
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnFail(R.drawable.icon).cacheInMemory().cacheOnDisc()
                .build();
        for (AppInfo appInfo : appInfoList) {
        	AppItem appItem = new AppItem(this);
        	appItem.appInfo = appInfo;
        	appItem.selected = true;
        	appItems.add(appItem);
		}
		// Runs after the items are built, so the adapter created inside sees the full list.
		initViews();
	}
	
	/**
	 * Looks up the four row widgets of an inflated hot_applist_item layout once, so getView can
	 * reach them through the view tag.
	 */
	ViewHolder createViewHolder(View view) {
		ViewHolder viewHolder = new ViewHolder(this);
		viewHolder.titleView = (TextView) view.findViewById(R.id.hot_app_name);
        viewHolder.iconView = (ImageView) view
                .findViewById(R.id.hot_app_icon);
        viewHolder.briefView = (TextView) view
                .findViewById(R.id.hot_app_description);
        viewHolder.checkBox = (CheckBox) view.findViewById(R.id.hot_app_check_box);
        return viewHolder;
	}

	private void initViews() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.app_recommend_dialog, null);
        setContentView(view);
        titleView = (TextView) findViewById(R.id.hot_app_title);
        contentView = (TextView) findViewById(R.id.hot_app_content);
        listAdapter = new AppListAdapter(this);
        appListView = (ListView) findViewById(R.id.hot_app_list);
        appListView.setAdapter(listAdapter);
        seeLaterButton = (TextView) findViewById(R.id.see_later_btn);
        oneClickSetupButton = (TextView) findViewById(R.id.one_click_setup_btn);
        seeLaterButton.setOnClickListener(new DismissClickListener(this));
        oneClickSetupButton.setOnClickListener(new ApplyClickListener(this));
        // Touching outside the dialog cancels it, which installs nothing.
        setCanceledOnTouchOutside(true);
	}

	/**
	 * Relies on initViews having run, which the constructor ensures.
	 */
	public void setDialogTitle(String title) {
		titleView.setText(title);
	}

	public void setDialogContent(String content) {
		contentView.setText(content);
	}
}
