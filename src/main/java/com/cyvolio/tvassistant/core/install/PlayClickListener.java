/*
 * Handles the play button: copies the selected device into the popup, picks the resolution from
 * the radio buttons, posts a play event on the default EventBus, and dismisses the popup in every
 * case.
 */
package com.cyvolio.tvassistant.core.install;

import android.view.View;

import com.cyvolio.tvassistant.core.Device;
import com.cyvolio.tvassistant.event.PlayVideoEvent;

import de.greenrobot.event.EventBus;

class PlayClickListener implements View.OnClickListener

   {
   PlayerSelectPopup popup;

   PlayClickListener(PlayerSelectPopup popup)
   {
      this.popup = popup;
   }
   
   @Override
   public void onClick(View v) 
   {
      // With no valid selection nothing is posted, but the popup still closes below.
      if (popup.devices!=null && popup.selectedIndex>=0 && popup.selectedIndex<popup.devices.size())
         {
    	  Device bufDevice = popup.devices.get(popup.selectedIndex);
          // The popup keeps one Device object, created on the first play and overwritten by copy
          // on later plays.
          if (popup.selectedDevice==null)
             { popup.selectedDevice = new Device(); }
          popup.selectedDevice.copy(bufDevice);
          int resolution;
          if (popup.res480Button.isChecked()) {
        	  resolution = 1;
          }else if (popup.res720Button.isChecked()) {
			resolution = 16;
          }else{
        	  resolution = 256;
          }
          popup.setResolution(resolution);
          EventBus.getDefault().post(new PlayVideoEvent(
        		  popup.selectedDevice, popup.extra, resolution));
         }
      popup.dismiss();
   }

}
