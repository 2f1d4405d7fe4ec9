/*
 * Row tap handler: marks this row as the popup's selection, stores the resolution from the radio
 * buttons, then redraws the list so the check mark moves.
 */
package com.cyvolio.tvassistant.core.install;

import android.view.View;

class DeviceItemClickListener implements View.OnClickListener

   {
   final DeviceListAdapter adapter;
   final int position;
   
   DeviceItemClickListener(DeviceListAdapter adapter, int position)
      {
      this.adapter = adapter;
      this.position = position;
      }

   @Override
   public void onClick(View v)
      {
      adapter.popup.selectedIndex = position;
      int resolution;
      // Values follow the popup's mode bits; with neither 480 nor 720 checked, the 1080 value is
      // chosen.
      if (adapter.popup.res480Button.isChecked()) {
    	  resolution = 1;
      }else if (adapter.popup.res720Button.isChecked()) {
		resolution = 16;
      }else{
    	  resolution = 256;
      }
      adapter.popup.setResolution(resolution);
      adapter.notifyDataSetChanged();
      }
   
   }
