/*
 * Resets the cleaning screen on the UI thread after a deep scan returns an error.
 */
package com.cyvolio.tvassistant;

class DeepScanErrorRunnable implements Runnable {
   final DeepScanCallback owner;
   DeepScanErrorRunnable( DeepScanCallback owner )
   {
      this.owner = owner;
   }
   public void run()
   {
      owner .  activity .  onReset();
   }}
