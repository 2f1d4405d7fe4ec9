/*
 * Callback that receives a pull state value as an int.
 */
package com.cyvolio.tvassistant.ui;

//下拉刷新的监听
public interface PullStateListener {
	void onStateChanged(int state);
}
