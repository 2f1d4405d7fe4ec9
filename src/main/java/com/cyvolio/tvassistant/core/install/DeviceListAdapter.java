/*
 * Feeds the popup's device list into its ListView, reading devices, selection and inflater
 * straight from the shared popup fields. Each row shows a check mark only at the selected index
 * and gets a fresh click listener bound to its position.
 */
package com.cyvolio.tvassistant.core.install;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvolio.tvassistant.R;
import com.cyvolio.tvassistant.core.Device;

class DeviceListAdapter extends BaseAdapter

   {
   final PlayerSelectPopup popup;
   
   DeviceListAdapter(PlayerSelectPopup p) { this.popup = p; }
   
   /**
    * A null device list counts as zero rows, so the ListView stays empty instead of failing.
    */
   @Override public int getCount() 
   { return popup.devices!=null? popup.devices.size(): 0; }
   
   @Override public Object getItem(int i) { return popup.devices.get(i); }
   
   @Override public long getItemId(int i) { return i; }
   
   @Override 
   public View getView(final int position, View view, ViewGroup parent) 
   {
      DeviceViewHolder holder;
      DeviceItemClickListener listener;
      String finalName = null;
      // A recycled row reuses the holder stored in its tag; only new rows are inflated and have
      // their views looked up.
      if (view==null)
         {
         view = popup.inflater.inflate(R.layout.remote_device_list_item, null);
         holder = new DeviceViewHolder(popup);
         holder.nameView = (TextView) view.findViewById(R.id.remote_device_name);
         holder.checkView = (ImageView) view.findViewById(R.id.check);
         view.setTag(holder);
         }
      else 
         holder = (DeviceViewHolder) view.getTag();
      
      if (popup.selectedIndex==position)
         holder.checkView.setVisibility(View.VISIBLE);
      else
         holder.checkView.setVisibility(View.INVISIBLE);
      
      Device d = popup.devices.get(position);
      
      // A device with a player name shows as "player(device name)"; otherwise only the device name
      // is shown.
      if (TextUtils.isEmpty(d.videoPlayerName))
    	  finalName = d.getDeviceName();
      else {
    	  finalName = d.videoPlayerName + "(" + d.getDeviceName() + ")";
	}
      holder.nameView.setText(finalName);
      // Rebound on every call because a recycled view may now show a different position.
      listener = new DeviceItemClickListener(this, position);
      view.setOnClickListener(listener);
      return view;
   }

}
