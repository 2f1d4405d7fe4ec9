/*
 * Returning true from onKey marks the key event as consumed, so the dialog's own handling, such as
 * closing on back, does not run in the CLEAN state; every other state returns false.
 */
package com.cyvolio.tvassistant;

import android.content.DialogInterface;
import android.view.KeyEvent;

class CleanKeyListener implements DialogInterface.OnKeyListener {
  final CleanActivity activity;

  CleanKeyListener(CleanActivity activity)
  {
    this.activity = activity;
  }
  // keys are swallowed while cleaning is in progress
  public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
  {
    if ( this.activity.state==CleanActivity.CleanState.CLEAN) {
    	return true;}
    else 
    return false;
   
  }
}
