/*
 * Adapts the fragment's shared appList to list rows: each row is inflated once, its views are
 * cached in an AppViewHolder kept as the view tag, and the row is rebound on every getView call.
 * Rebinding sets the name, version and icon, resets the install button to its default look, lets
 * the fragment restyle it for the app, and attaches a fresh click listener. The adapter keeps no
 * data of its own, so the fragment must call notifyDataSetChanged after it changes appList.
 */
package com.cyvolio.tvassistant.search;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvolio.tvassistant.InstallButtonClickListener;
import com.cyvolio.tvassistant.R;
import com.cyvolio.tvassistant.core.Device;
import com.cyvolio.tvassistant.core.DeviceConnectManager;
import com.cyvolio.tvassistant.protocol.GetAppListResponse.AppInfo;

public class AppListAdapter extends BaseAdapter {
    final SearchResultFragment fragment;

    public AppListAdapter(SearchResultFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // Reads the fragment's list live, so the count and items always match its current
        // contents.
        return fragment.appList.size();
    }

    @Override
    public Object getItem(int arg0) {
        return fragment.appList.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        // The position doubles as the id, so this adapter never returns a negative id for its own
        // rows.
        return arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        AppViewHolder holder = null;

        // A null convertView means no recycled row is available; otherwise the tag set below
        // already holds the cached views.
        if (convertView == null) {
            convertView = fragment.inflater.inflate(
                    R.layout.search_applist_item, null);

            holder = new AppViewHolder(fragment);
            holder.nameText = (TextView) convertView.findViewById(R.id.appName);
            holder.icon = (ImageView) convertView.findViewById(R.id.appIcon);
            holder.versionText = (TextView) convertView
                    .findViewById(R.id.appVersion);
            holder.installButton = (TextView) convertView
                    .findViewById(R.id.install);
            holder.verifyStatusText = (TextView) convertView
                    .findViewById(R.id.verify_status);
            convertView.setTag(holder);
        } else {
            holder = (AppViewHolder) convertView.getTag();
        }

        AppInfo app = fragment.appList.get(position);
        // The placeholder is set first so a recycled row does not show the previous app's icon
        // while the new one loads.
        holder.icon.setImageResource(R.drawable.icon);
        fragment.imageLoader.displayImage(app.icon, holder.icon);

        Device curDevice = DeviceConnectManager.getInstance()
                .getCurrentDevice();
        String verifyStatusInfo = "";
        if (curDevice != null
                && curDevice.state == Device.ConnectState.CONNECTED
                && curDevice.isMilinkDevice()) {
            if (app.xmId == 0) {
                verifyStatusInfo = fragment.searchActivity
                        .getString(R.string.under_xiaomi_verification);
            } else {
                verifyStatusInfo = fragment.searchActivity
                        .getString(R.string.pass_xiaomi_verification);
            }
        }
        holder.nameText.setText(app.title);
        holder.verifyStatusText.setVisibility(View.GONE);
        holder.versionText.setText(app.version);
        // Background, enabled state and text colour are reset before updateInstallButton so that
        // styling applied for a row's previous app never carries over to the recycled row.
        holder.installButton
                .setBackgroundResource(R.drawable.list_install_btn_selecotr);
        holder.installButton.setEnabled(true);
        holder.installButton.setTextColor(fragment.searchActivity.getResources()
                .getColor(R.color.list_install_txt));
        fragment.updateInstallButton(holder.installButton, app);
        // A new listener is bound each time so that a click acts on the app now shown, not on the
        // one the row held before.
        holder.installButton.setOnClickListener(new InstallButtonClickListener(
                fragment, fragment.searchActivity, app));
        return convertView;
    }
}
