/*
 * Moves a MemoryProgressBar's progress toward a target by one step every 20 ms on the bar's
 * handler, then clears the bar's animating flag.
 */
package com.cyvolio.tvassistant.clean;

import android.util.Log;

class AnimateProgressRunnable implements Runnable{
	final MemoryProgressBar bar;
	
	AnimateProgressRunnable(MemoryProgressBar memoryProgressBar)
	{
		bar = memoryProgressBar;
	}
	public int target;
	public int current;
	public void start(int current,int target){
		bar.animateRunnable.target = target;
		bar.animateRunnable.current = current;
		bar.handler.post(bar.animateRunnable);
	}
	@Override
	public void run() {
		// Example: start(0,3) shows 1, then 2, then 3 and stops; if target is not above current+1,
		// progress jumps straight to target.
		if(current+1<target)
		{
			current++;
			bar.handler.postDelayed(bar.animateRunnable, 20);
		}else
		{
			bar.animating = false;
			current = target;
		}
		
		if(bar.memoryMode){
			Log.d("ControllTVController", bar+",AnimateProgressRunnable:"+current);
		}
		bar.setProgress(current);

	}
}
