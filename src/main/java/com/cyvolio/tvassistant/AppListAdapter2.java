/*
 * Binds the owner's appList to recycled list rows. getView inflates a row only when none is passed
 * in, builds its holder through AppListBase.newItemHolder and stores it as the tag, then fills
 * text, icon and install button from the AppInfo at that index. Each bind replaces the row's
 * listeners, so a recycled view always acts on the app it now shows.
 */
package com.cyvolio.tvassistant;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyvolio.tvassistant.core.Device;
import com.cyvolio.tvassistant.core.DeviceConnectManager;
import com.cyvolio.tvassistant.protocol.GetAppListResponse;

import java.util.List;

public class AppListAdapter2 extends BaseAdapter {

    Activity  activity    = null;
    private DisplayImageOptions imageOptions;
    final AppListBase owner;

    public AppListAdapter2(AppListBase owner, Activity context, List list, DisplayImageOptions imageOptions) {
        super();
        this.owner = owner;
        activity = context;
        this.imageOptions = imageOptions;
    }

    @Override
    public int getCount() {
        // The count reads owner.appList live, so callers change that list and then call
        // notifyDataSetChanged on this adapter.
        return owner.appList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        AppItemViewHolder viewHolder = null;

        if (view == null) {
            view = View.inflate(activity, R.layout.home_applist_item, null);
            // The holder goes into the view's tag so the else branch can reuse it when the
            // framework hands this view back for another position.
            viewHolder = AppListBase.newItemHolder(owner, view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (AppItemViewHolder) view.getTag();
        }

        ImageLoader imageLoader = ImageLoader.getInstance();

        // The cast requires every element of appList to be a GetAppListResponse.AppInfo; anything
        // else throws ClassCastException here.
        GetAppListResponse.AppInfo appinfo = (GetAppListResponse.AppInfo) owner.appList.get(i);
        imageLoader.displayImage(appinfo.icon, viewHolder.icon, imageOptions);

        // 显示是否通过小米认证
        Device device = DeviceConnectManager.getInstance().getCurrentDevice();
        if (device != null && (device.state == Device.ConnectState.CONNECTED) && device.isMilinkDevice()) {
            String verify = appinfo.xmId == 0 ? activity.getString(R.string.under_xiaomi_verification) : activity
                    .getString(R.string.pass_xiaomi_verification);
        }

        viewHolder.appName.setText(appinfo.title);
        // Hidden on every bind, so a recycled row never keeps a label left from an earlier
        // position.
        viewHolder.verifyStatus.setVisibility(View.GONE);
        viewHolder.downloadCount.setText(appinfo.downloadNum);
        viewHolder.size.setText(appinfo.fileSize);
        viewHolder.description.setText(appinfo.brief);

        // New listeners on each bind carry the current appinfo; keeping the old ones would act on
        // the app the view showed before it was recycled.
        owner.updateInstallButton(viewHolder.installButton, appinfo);
        viewHolder.installButton.setOnClickListener(new InstallButtonClickListener(owner, activity, appinfo));
        view.setOnClickListener(new AppItemClickListener(this, appinfo));

        return view;
    }
}
