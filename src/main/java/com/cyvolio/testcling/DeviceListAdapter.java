/*
 * Shows the discovered UPnP devices as numbered rows with their friendly names. It reads from the
 * list it was given, so changes made to that list appear after notifyDataSetChanged.
 */
package com.cyvolio.testcling;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvolio.tvassistant.R;

import java.util.ArrayList;

import org.teleal.cling.model.meta.Device;

public class DeviceListAdapter extends BaseAdapter {
    private ArrayList<Device> devices;
    private LayoutInflater inflater;

    public DeviceListAdapter(ArrayList<Device> arrayList, LayoutInflater layoutInflater) {
        devices = arrayList;
        inflater = layoutInflater;
    }

    public int getCount() {
        return devices.size();
    }

    public Object getItem(int i) {
        return devices.get(i);
    }

    public long getItemId(int i) {
        return (long) i;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            // New rows cache their two text views in a ViewHolder tag, so recycled rows skip
            // findViewById.
            view = inflater.inflate(R.layout.main_item1, (ViewGroup) null);
            viewHolder = new ViewHolder();
            viewHolder.numberView = (TextView) view.findViewById(R.id.show_number);
            viewHolder.nameView = (TextView) view.findViewById(R.id.device_name);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // The number is the zero-based position, so the first device shows 0.
        viewHolder.numberView.setText(i + "");
        viewHolder.nameView.setText(((Device) devices.get(i)).getDetails().getFriendlyName().toString());
        return view;
    }
}
