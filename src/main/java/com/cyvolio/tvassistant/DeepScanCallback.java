/*
 * Handles completion of a deep scan request. It logs the code and response and clears the scanning
 * flag for every result, then resets the activity on the UI thread when the error code is nonzero.
 */
package com.cyvolio.tvassistant;

import android.util.Log;

import com.cyvolio.tvassistant.protocol.ResponseCallback;

class DeepScanCallback implements ResponseCallback {
   final CleanActivity activity;
   DeepScanCallback( CleanActivity activity )
   {
      this.activity = activity;
   }
   
   public void onResult( int errorCode, Object response )
   {
      Log.d( "CleanActivity", (("deepScan error:" + errorCode) + ",response:" + response) );
      activity.scanning = false;
      
      if ( errorCode != 0 )
      {
         this.activity .  runOnUiThread( new DeepScanErrorRunnable(this)   );
      } 
      
   }
}
