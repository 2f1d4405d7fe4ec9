/*
 * Maps a progress fraction to a color and receives both colors when the color changes.
 */
package com.cyvolio.tvassistant.clean;

public interface ProgressColorRule {

	int getLevel(float progress);

	public void onLevelChanged(int oldLevel,int newLevel);

}
