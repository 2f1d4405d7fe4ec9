/*
 * Counts the size text upward toward target in ticks posted every 50 ms on the activity's handler,
 * reposting itself until current reaches target. target, totalTicks and current must be set before
 * the first run.
 */
package com.cyvolio.tvassistant;

class ProgressCounter implements Runnable {
   public long target;
public long totalTicks;
public long current;
public long elapsedTime;
final CleanActivity activity;

   ProgressCounter( CleanActivity cleanActivity )
   {
      this.activity = cleanActivity;
   }
   public void run()
   {
      this.elapsedTime += 50;
      long current = this.current;
      long target = this.target;
      long totalTicks = this.totalTicks;
      // Integer arithmetic: target 1000 with totalTicks 300 gives 1000/300 = 3, times 50, so 150
      // per tick. totalTicks of zero throws, and a target below totalTicks gives a step of zero.
      this.current = (target / totalTicks * 50) + current;
      // Clamping makes the last tick show exactly target instead of overshooting it.
      if ( this.current > target )
      {
         this.current = target;
      } 
         String formatSize =  CleanActivity.formatSize( this.current , 1);
         this.activity . sizeText .  setText( formatSize);
         // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the size is 45 scaled pixels.
         this.activity . sizeText .  setTextSize( 2, 45.0F);
         if ( this.current < target )
         {
            this.activity . handler .  postDelayed( this, 50);
         }
   }
}
