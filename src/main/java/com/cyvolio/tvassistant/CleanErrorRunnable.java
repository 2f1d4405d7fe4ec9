/*
 * Runs on the UI thread after a failed cleaning request, dismissing the cleaning dialog before
 * finishing the activity.
 */
package com.cyvolio.tvassistant;

class CleanErrorRunnable implements Runnable {
   final CleanErrorCallback owner;
   CleanErrorRunnable( CleanErrorCallback owner )
   {
      this.owner = owner;
   }
   public void run()
   {
      owner .  activity .  dismissCleanDialog();
      owner .  activity .  finish();
   }
}
