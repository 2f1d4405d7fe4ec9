/*
 * Reacts to a cleaning request's result. Any nonzero error code hands off to the UI thread, where
 * the dialog is dismissed and the activity closed; a zero code is ignored.
 */
package com.cyvolio.tvassistant;

import com.cyvolio.tvassistant.protocol.ResponseCallback;

class CleanErrorCallback implements ResponseCallback {
   final CleanActivity activity;
   CleanErrorCallback( CleanActivity activity )
   {
      this.activity = activity;
   }
   public void onResult( int errorCode, Object response )
   {
      if ( errorCode != 0 )
      {    		
         this.activity .  runOnUiThread( new CleanErrorRunnable(this));
      }
   }
}
