/*
 * Drives the main action button from the activity's state. INIT starts a scan, SCAN_COMPLETE
 * starts cleaning and SCAN_START leaves the page, while any other state such as CLEAN makes the
 * tap do nothing.
 */
package com.cyvolio.tvassistant;

import android.view.View;

class CleanStateClickListener implements View.OnClickListener {
   final CleanActivity activity;

   CleanStateClickListener( CleanActivity activity )
   {
      this.activity = activity;
   }
   public void onClick( android.view.View view )
   {
      switch ( activity.state ) {
               case INIT:
                  activity. startScan();
                  break;
               case SCAN_COMPLETE:
                  activity. startClean();
                  break;
               case SCAN_START:
                  activity .  exitPage();
                  break;
               default:
                  break;
      }
   }
}
