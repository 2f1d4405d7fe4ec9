/*
 * Displays the page's mixed list of installed apps (AppInfo) and app tasks (AppTask), all read
 * from the shared AppManagerPage. When page.selectedIndex is not -1, an extra action row is
 * inserted directly after the selected item, and every later position shifts down by one.
 * getCount, getItemViewType, getRawItem and getView all apply this same position mapping. Row
 * clicks are handed to listener objects that receive this adapter plus the row's item.
 */
package com.cyvolio.tvassistant;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyvolio.tvassistant.core.AppInfo;
import com.cyvolio.tvassistant.core.AppStatusText;
import com.cyvolio.tvassistant.core.AppTask;
import com.cyvolio.tvassistant.core.AppUninstallInfo;
import com.cyvolio.tvassistant.core.InstallCmd;
import com.cyvolio.tvassistant.core.httpdprotocol.IconUrlBuilder;
import com.cyvolio.tvassistant.protocol.GetAppListResponse.SimpleAppInfo;

/**应用空间列表适配器*/
class AppListAdapter extends BaseAdapter {

	/**
	 * Source of listItems, selectedIndex, inflater, imageLoader and device for every row this
	 * adapter binds.
	 */
	final AppManagerPage page;

	AppListAdapter(AppManagerPage page) {
		this.page = page;
	}

	/**
	 * Gives type 0 for an AppInfo and type 1 for any other item; the index must already be a list
	 * index, not a display position.
	 */
	private int getRowType(int i) {
		Object item = page.listItems.get(i);
		return item instanceof AppInfo ? 0 : 1;
	}

	/**
	 * Maps a display position to a list index, returning -1 for the inserted action row. Example
	 * with selectedIndex 2: positions 0 to 2 map to 0 to 2, position 3 gives -1, and position 4
	 * maps to 3.
	 */
	final int adjustPosition(int i) {
		if (page.selectedIndex == -1) {
			return i;
		}

		if (i <= page.selectedIndex) {
			return i;
		}

		if (i == page.selectedIndex + 1) {
			return -1;
		}

		return i - 1;
	}

	/**
	 * Binds an installed-app row, reusing the holder stored in the tag of a recycled view. The
	 * holder field named convertView holds the R.id.isFavorite marker view, not the row itself.
	 */
	private View bindAppView(int position, View convertView, final AppInfo row) {
		ItemViewHolder holder = null;
		if (convertView == null) {
			convertView = page.inflater.inflate(
					R.layout.appmanager_applist_item, null);
			holder = new ItemViewHolder(page);
			holder.convertView = convertView.findViewById(R.id.isFavorite);
			holder.nameView = (TextView) convertView.findViewById(R.id.appName);
			holder.iconView = (ImageView) convertView.findViewById(R.id.appIcon);
			holder.statusView = (TextView) convertView
					.findViewById(R.id.version);
			holder.sizeView = (TextView) convertView.findViewById(R.id.open);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.versionLabel);
			holder.speedView = (TextView) convertView
					.findViewById(R.id.upgradeVersion);
			holder.actionView = (TextView) convertView
					.findViewById(R.id.uninstall_confirm);
			convertView.setTag(holder);
		} else {
			holder = (ItemViewHolder) convertView.getTag();
		}

		// icon
		if (page.device != null) {
			// Icons load by URL only when a device is known; otherwise the bundled icon is shown.
			String iconUrl = IconUrlBuilder.build(page.device, row);
			page.imageLoader.displayImage(iconUrl, holder.iconView,
					page.displayOptions);
		} else {
			holder.iconView.setImageResource(R.drawable.icon);
		}
		// nameView
		holder.nameView.setText(row.appName);
		// sizeView
		holder.sizeView.setVisibility(View.VISIBLE);
		// mark
		if (row.favorite) {
			holder.convertView.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE rather than GONE keeps the marker's space, so row layout stays the same
			// whether or not the app is a favourite.
			holder.convertView.setVisibility(View.INVISIBLE);
		}

		// A hidden or pinned row shows only the action text and a button wired to
		// StopOnClickListener, then returns early. None of the upgrade or open handling below runs
		// for it.
		if (row.hidden || row.pinned) {
			holder.sizeView.setText(R.string.app_list_dialog_installing);
			holder.sizeView.setBackgroundResource(R.drawable.list_install_btn_selecotr);
			holder.sizeView.setTextColor(TvAssistantAplication.getInstance()
					.getResources().getColor(R.color.list_install_txt));
			holder.sizeView.setEnabled(true);
			// sizeView
			holder.sizeView
					.setOnClickListener(new StopOnClickListener(this));
			holder.actionView.setVisibility(View.VISIBLE);
			holder.timeView.setVisibility(View.GONE);
			holder.speedView.setVisibility(View.GONE);
			holder.statusView.setVisibility(View.GONE);
			if (row.pinned) {
				holder.actionView
						.setText(R.string.appmanager_list_dialog_uninstalling);
			} else {
				holder.actionView
						.setText(R.string.appmanager_list_dialog_installing);
			}
			return convertView;
		}

		// A selected row shows the uninstalling text and its button is disabled.
		if (row.selected) {
			holder.sizeView
					.setText(R.string.appmanager_list_uninstalling);
			holder.sizeView.setEnabled(false);
		} else {
			holder.sizeView.setEnabled(true);
			// An upgradable app gets the install-style button and installs row.appInfo when
			// clicked. Any other app gets the open-style button.
			if (page.isUpgradable(row)) {
				final SimpleAppInfo info = row.appInfo;
				holder.sizeView
						.setBackgroundResource(R.drawable.list_install_btn_selecotr);
				holder.sizeView
						.setText(R.string.appmanager_list_upgrade);
				holder.sizeView.setTextColor(TvAssistantAplication
						.getInstance().getResources()
						.getColor(R.color.list_install_txt));
				holder.sizeView
						.setOnClickListener(new AppInstallClickListener(this,
								info));
			} else {
				// sizeView
				holder.sizeView.setText(R.string.appmanager_list_open);
				holder.sizeView.setTextColor(TvAssistantAplication
						.getInstance().getResources()
						.getColorStateList(R.color.list_open_txt_selector));

				holder.sizeView
						.setBackgroundResource(R.drawable.list_open_btn_selector);
				holder.sizeView.setOnClickListener(new ItemOpenClickListener(
						this, row));
			}
		}

		// From here on, the row's version line is decided by upgradability alone, regardless of
		// the selected state.
		holder.actionView.setVisibility(View.GONE);

		if (page.isUpgradable(row)) {
			final SimpleAppInfo info = row.appInfo;
			holder.timeView.setVisibility(View.GONE);
			holder.speedView.setVisibility(View.VISIBLE);
			holder.statusView.setVisibility(View.GONE);
			// Shows the offered and current versions; for example, info.version "2.1" and
			// versionName "2.0" produce "V2.1 当前V2.0".
			holder.speedView.setText(String.format("V%s 当前V%s",
					info.version, row.versionName));
		} else {
			holder.timeView.setVisibility(View.VISIBLE);
			holder.speedView.setVisibility(View.GONE);
			holder.statusView.setVisibility(View.VISIBLE);
			holder.statusView.setText(row.versionName);
		}
		return convertView;
	}

	/**
	 * Binds a task row with icon, title, status text and a progress bar. The view returned is
	 * inflated from a separate layout and uses its own holder type.
	 */
	private View bindTaskView(final int position, View convertView,
			final AppTask row) {
		ProgressViewHolder holder = null;
		if (convertView == null) {
			convertView = page.inflater.inflate(
					R.layout.appmanager_downloadtask_item, null);
			holder = new ProgressViewHolder(page);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.appName);
			holder.iconView = (ImageView) convertView.findViewById(R.id.appIcon);
			holder.subtitleView = (TextView) convertView
					.findViewById(R.id.installStatus);
			holder.percentView = (TextView) convertView.findViewById(R.id.retry);
			holder.progressBar = (ProgressBar) convertView
					.findViewById(R.id.installStatusProgress);
			convertView.setTag(holder);
		} else {
			holder = (ProgressViewHolder) convertView.getTag();
		}

		// Icon and title are set only when the task carries app info; otherwise a recycled view
		// keeps whatever it showed before.
		if (row.appInfo != null) {
			page.imageLoader.displayImage(row.appInfo.icon, holder.iconView);
			holder.titleView.setText(row.appInfo.title);
		}
		holder.percentView.setVisibility(View.GONE);
		holder.progressBar.setVisibility(View.VISIBLE);
		// 8: install failed, -1: download failed
		if(row.status == 8){
			if(row.extra != null){
				// For status 8 a non-null extra is cast to AppUninstallInfo, so any other type
				// stored there throws ClassCastException.
				AppUninstallInfo info = (AppUninstallInfo)row.extra;
				String message = InstallCmd.getErrorMessage(info);
				holder.subtitleView.setText(message);
			} else {
				holder.subtitleView
					.setText(R.string.appmanager_list_installfail);
			}
			holder.percentView.setVisibility(View.VISIBLE);
			holder.progressBar.setVisibility(View.GONE);
		} else if(row.status == -1){
			if (row.errorText != null) {
				holder.subtitleView
						.setText(row.errorText);
			} else {
				holder.subtitleView
						.setText(R.string.appmanager_list_installfail);
			}
			holder.percentView.setVisibility(View.VISIBLE);
			holder.progressBar.setVisibility(View.GONE);
		} else {
			holder.subtitleView.setText(AppStatusText.getStatusText(row.status));
		}
		
		// The retry listener is attached for every status, but it can only be tapped while the
		// view is visible, which is only after a failure.
		holder.percentView
				.setOnClickListener(new AppInfoInstallClickListener(this, row));

		return convertView;
	}

	/**
	 * Returns the list item at a display position, or null for a negative position or for the
	 * inserted action row. Positions past the action row read index i - 1.
	 */
	final Object getRawItem(int i) {
		if (i < 0) {
			return null;
		}

		if (page.selectedIndex == -1) {
			return page.listItems.get(i);
		}

		if (i <= page.selectedIndex) {
			return page.listItems.get(i);
		}

		if (i == page.selectedIndex + 1) {
			return null;
		}

		if (i > 0) {
			return page.listItems.get(i - 1);
		}

		return null;
	}

	/**
	 * Binds the action row for an app: pin or unpin, uninstall, and a third action that appears
	 * only when the app is upgradable. The divider is shown only together with that third action.
	 */
	public View getAppPopupView(int position, View convertView, final AppInfo item) {
		SimpleViewHolder holder = null;
		if (convertView == null) {
			convertView = page.inflater.inflate(
					R.layout.appmanager_upgrade_popmenu, null);
			holder = new SimpleViewHolder(page);
			holder.divider = convertView.findViewById(R.id.sep2);
			holder.infoView = (TextView) convertView.findViewById(R.id.delete);
			holder.nameView = (TextView) convertView.findViewById(R.id.open);
			holder.actionView = (TextView) convertView
					.findViewById(R.id.favorite);
			holder.actionView = (TextView) convertView
					.findViewById(R.id.favorite);
			convertView.setTag(holder);
		} else {
			holder = (SimpleViewHolder) convertView.getTag();
		}
		holder.actionView.setText("置顶");
		holder.infoView.setText("卸载");
		if (page.isUpgradable(item)) {
			holder.divider.setVisibility(View.VISIBLE);
			holder.nameView.setVisibility(View.VISIBLE);
			holder.nameView
					.setOnClickListener(new ItemRetryOpenClickListener(this,
							item));
			holder.infoView.setOnClickListener(new UninstallClickListener(
					this, item));
		} else {
			holder.divider.setVisibility(View.GONE);
			holder.nameView.setVisibility(View.GONE);
		}

		// The label depends on item.favorite, so the 置顶 text set above is replaced here on every
		// bind.
		if (item.favorite) {
			holder.actionView.setText("取消置顶");
		} else {
			holder.actionView.setText("置顶");
		}

		holder.actionView
				.setOnClickListener(new ToggleItemClickListener(this, item));

		// This is set last, so it replaces any uninstall listener set earlier in this method.
		holder.infoView.setOnClickListener(new UninstallAdapterClickListener(
				this, item));
		return convertView;
	}

	/**
	 * Binds the action row for a task: 重试 runs AppInstallOnlyClickListener and 删除 runs
	 * ItemActionClickListener. The divider and third action are always hidden.
	 */
	public View getTaskPopupView(int position, View convertView, final AppTask item) {
		SimpleViewHolder holder = null;
		if (convertView == null) {
			convertView = page.inflater.inflate(
					R.layout.appmanager_upgrade_popmenu, null);
			holder = new SimpleViewHolder(page);
			holder.divider = convertView.findViewById(R.id.sep2);
			holder.infoView = (TextView) convertView.findViewById(R.id.delete);
			holder.nameView = (TextView) convertView.findViewById(R.id.open);
			holder.actionView = (TextView) convertView
					.findViewById(R.id.favorite);
			holder.actionView = (TextView) convertView
					.findViewById(R.id.favorite);
			convertView.setTag(holder);
		} else {
			holder = (SimpleViewHolder) convertView.getTag();
		}
		holder.actionView.setText("重试");
		holder.infoView.setText("删除");

		holder.divider.setVisibility(View.GONE);
		holder.nameView.setVisibility(View.GONE);
		holder.actionView
				.setOnClickListener(new AppInstallOnlyClickListener(this, item));

		holder.infoView
				.setOnClickListener(new ItemActionClickListener(this, item));

		return convertView;
	}

	@Override
	public int getCount() {
		// One extra row is counted while a selection is open; for example, 5 items with
		// selectedIndex 2 give 6 rows.
		if (page.selectedIndex == -1)
			return page.listItems.size();
		return page.listItems.size() + 1;
	}

	@Override
	public Object getItem(int i) {
		return getRawItem(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public int getItemViewType(int position) {
		int type = -1;
		if (page.selectedIndex == -1) {
			type = getRowType(position);
		} else {
			if (position <= page.selectedIndex) {
				type = getRowType(position);
			} else {
				if (position == page.selectedIndex + 1) {
					type = 2;
				} else {
					type = getRowType(position - 1);
				}
			}
		}
		return type;
	}

	@Override
	public View getView(int i, View convertView, ViewGroup viewgroup) {
		// A null raw item here means the action row, because the list passes only non-negative
		// positions.
		Object orig = getRawItem(i);

		View itemView = null;
		if (orig != null) {
			if (orig instanceof AppInfo) {
				itemView = bindAppView(i, convertView, (AppInfo) orig);
			} else {
				itemView = bindTaskView(i, convertView, (AppTask) orig);
			}
			return itemView;
		}

		// The action row always sits at selectedIndex + 1, so i - 1 is the selected item it
		// belongs to.
		Object displayItem = page.listItems.get(i - 1);
		if (displayItem instanceof AppInfo) {
			itemView = getAppPopupView(i, convertView, (AppInfo) displayItem);
		} else {
			itemView = getTaskPopupView(i, convertView, (AppTask) displayItem);
		}
		return itemView;
	}

	@Override
	public int getViewTypeCount() {
		return 3;
	}

}
