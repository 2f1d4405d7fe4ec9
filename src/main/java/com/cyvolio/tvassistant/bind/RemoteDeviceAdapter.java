/*
 * List adapter that shows each probed server as a row with an icon, a name and its bind state.
 * Unbound rows get a button that calls back into the owning activity. Rows reuse their views
 * through a ViewHolder kept in the view tag. The list is held by reference, so changes to it
 * appear when the adapter redraws.
 */
package com.cyvolio.tvassistant.bind;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cyvolio.tvassistant.R;
import com.cyvolio.tvassistant.SupportDeviceManager;
import com.cyvolio.tvassistant.core.scan.RemoteServer;
import com.cyvolio.tvassistant.protocol.RemoteSysInfo;
import com.cyvolio.tvassistant.remote.RemoteDeviceHelper;

import java.util.List;

/**
 * 发现的盒子列表适配器
 */
class RemoteDeviceAdapter extends BaseAdapter {
    /**
     * Package-visible so BindClickListener can reach the activity's bindDevice.
     */
    final LANRemoteDeviceListActivity activity;
	private Context context;
	private List<RemoteServer> devices;
	private SupportDeviceManager nameMapper;
	
	public RemoteDeviceAdapter(LANRemoteDeviceListActivity activity, Context context, List devices) {
		super();
        this.activity = activity;
		this.context = context;
		this.devices = devices;
		this.nameMapper = SupportDeviceManager.getInstance(context);
	}
	
	
	@Override
	public int getCount() {
		// A null list counts as empty.
		return (devices != null) ? devices.size() : 0;
	}
	@Override
	public Object getItem(int position) {
		return devices.get(position);
	}
	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids do not stay with a server when the list changes.
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View newView = convertView;
		ViewHolder holder = null;
		
		// A fresh view gets a new ViewHolder in its tag; a recycled view reuses the holder stored
		// when it was first inflated.
		if (convertView == null) {
			newView = LayoutInflater.from(context).inflate(
					R.layout.lan_remote_device_item, null);
			
			holder = new ViewHolder(newView);
			newView.setTag(holder);
		}
		else {
			holder = (ViewHolder)convertView.getTag();
		}
		
		RemoteServer server = (RemoteServer)getItem(position);

        String deviceName;
        // 类型 1 为路由器
        if(server.type == 1) {
            deviceName = "路由器";
            holder.title.setText(deviceName);

            // Router and other rows differ only in the second getDeviceIcon argument.
            holder.icon.setImageResource(RemoteDeviceHelper.getDeviceIcon(1, 20));
        } else {
            // The name falls back from the display name of the Device linked by
            // ProbeResultCallback to the bare IP when no Device has been matched yet.
            if(server.device != null) {
                deviceName = nameMapper.getDeviceDisplayName(server.device);
            } else {
                deviceName = server.ip;
            }
            holder.title.setText(deviceName);

            holder.icon.setImageResource(RemoteDeviceHelper.getDeviceIcon(1, 10));
        }

        RemoteSysInfo sysinfo = server.sysInfo;
        // 是否已绑定
        if(sysinfo.isBindOk == 1) {
            // Bound rows hide the button. When a user name is present, it is appended in double
            // quotes, e.g. the bound label followed by "alice".
            holder.bindButton.setVisibility(View.GONE);
            String text = "已绑定迅雷帐号";
            if(!TextUtils.isEmpty(sysinfo.userName)) {
                text = text+"\""+sysinfo.userName+"\"";
            }
            holder.status.setText(text);
        } else {
            // Visibility is set in both branches because a recycled view may carry the other
            // state. A new listener is attached on each bind so the click uses this row's sysinfo.
            holder.bindButton.setVisibility(View.VISIBLE);
            holder.bindButton.setOnClickListener(new BindClickListener(this, sysinfo));
            holder.status.setText("点击绑定");
        }
		
		return newView;
	}
}
