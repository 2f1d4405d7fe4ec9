/*
 * Supplies rows for the host's device list, which holds two kinds of entries. Remote devices are
 * shown with online status and download badges, and discovered servers are shown with a bind
 * button. Every row reuses one layout through a holder, and its buttons call back into host with
 * the row position.
 */
package com.cyvolio.tvassistant;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cyvolio.common.remotecontrol.XLRemoteDevice;
import com.cyvolio.downloadprovider.androidutil.DensityUtil;
import com.cyvolio.tvassistant.core.scan.RemoteServer;
import com.cyvolio.tvassistant.protocol.RemoteSysInfo;
import com.cyvolio.tvassistant.remote.RemoteDeviceHelper;
import com.cyvolio.tvassistant.remote.RemoteUtils;

public class DeviceListAdapter2 extends BaseAdapter {
    /**
     * Source of the rows, and of the inflater, context and name resolver used to draw them.
     */
    final RemoteDeviceListView host;

    public DeviceListAdapter2(final RemoteDeviceListView host2) {
        super();
        host = host2;
    }

    @Override
    public int getCount() {
        return host.devices.size();
    }

    @Override
    public Object getItem(int position) {
        return host.devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    // 1 for a server that can still be bound, 0 for a remote device
    @Override
    public int getItemViewType(int position) {
        if (host.devices.get(position) instanceof RemoteServer) {
            return 1;
        }
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DeviceViewHolder2 holder;
        // Recycled rows keep their holder in the view tag, so inflation and view lookups happen
        // only for new views.
        if (convertView == null) {
            convertView = host.layoutInflater.inflate(R.layout.remote_device_item, null);
            holder = new DeviceViewHolder2(convertView);
            convertView.setTag(holder);
        } else {
            holder = (DeviceViewHolder2) convertView.getTag();
        }
        if (getItemViewType(position) == 0) {
            XLRemoteDevice device = (XLRemoteDevice) getItem(position);

            // The icon depends on the device's online state and type.
            holder.icon.setImageResource(RemoteDeviceHelper.getDeviceIcon(device.getDeviceInfo().online,
                    device.getDeviceInfo().type));
            String device_name = device.getDeviceInfo().name;
            // An empty or null name falls back to a fixed label.
            if (TextUtils.isEmpty(device_name))
                device_name = "未知";
            holder.nameView.setText(device_name);
            String text = RemoteUtils.getDeviceStatusText(device.getDeviceInfo().online);
            holder.msgView.setText(text);
            // Remote devices hide the bind button but still get a listener that asks the host to
            // confirm unbinding at this position.
            holder.bindButton.setVisibility(View.GONE);
            holder.bindButton.setOnClickListener(new RemoteDeviceClickListener(this, position));

            int downloadingNum = device.getDeviceInfo().downloadingNum;
            int finishedNum = device.getDeviceInfo().downloadedNum;
            // Each branch sets the badge's visibility because a recycled view may still show the
            // previous row's badge. Downloads take priority over finished items: 2 downloading and
            // 5 finished shows 2 on the tips background, 0 and 5 shows 5 on the finished
            // background, and 0 and 0 hides the badge.
            if (downloadingNum != 0) {
                holder.tipsView.setVisibility(View.VISIBLE);
                holder.tipsView.setBackgroundResource(R.drawable.tips);
                holder.tipsView.setText(downloadingNum + "");
                holder.tipsView.setTextColor(host.context.getResources().getColor(R.color.color_white));
                holder.tipsView.setPadding(DensityUtil.dip2px(host.context, 6f), 0, DensityUtil.dip2px(host.context, 6f), 0);
            } else if (finishedNum != 0) {
                holder.tipsView.setVisibility(View.VISIBLE);
                holder.tipsView.setBackgroundResource(R.drawable.tips_finish);
                holder.tipsView.setText(finishedNum + "");
                holder.tipsView.setPadding(DensityUtil.dip2px(host.context, 6f), 0, DensityUtil.dip2px(host.context, 6f), 0);
                holder.tipsView.setTextColor(host.context.getResources().getColor(R.color.bind_dialog_title));
            } else {
                holder.tipsView.setVisibility(View.GONE);
            }
        } else {
            // A view type of 1 means this entry is a RemoteServer.
            RemoteServer server = (RemoteServer) getItem(position);

            String device_name = "";
            // Type 1 always gets the fixed router label. Otherwise the name comes from the
            // resolver when a device is matched, and from server.name when it is not.
            if (server.type == 1) {
                device_name = "路由器";
                holder.icon.setImageResource(RemoteDeviceHelper.getDeviceIcon(1, 20));
            } else if (server.device != null) {
                device_name = (host.deviceNameResolver).getDeviceDisplayName(server.device);
                holder.icon.setImageResource(RemoteDeviceHelper.getDeviceIcon(1, 10));
            } else {
                device_name = server.name;
                holder.icon.setImageResource(RemoteDeviceHelper.getDeviceIcon(1, 10));
            }

            holder.nameView.setText(device_name);

            RemoteSysInfo binfo = server.sysInfo;

            // The button is made visible again because a recycled remote-device row may have
            // hidden it.
            holder.bindButton.setVisibility(View.VISIBLE);
            holder.bindButton.setText("绑定");
            // The click binds using the key from the server's system info and this position.
            holder.bindButton.setOnClickListener(new BindClickListener(this, binfo, position));

            String text = RemoteUtils.getDeviceStatusText(100);
            holder.msgView.setText(text);

        }
        return convertView;
    }
}
