/*
 * Callback that is told when a loading state turns on or off.
 */
package com.cyvolio.tvassistant.lixian;

public interface LoadingListener {

    public abstract void onLoadingChanged(boolean loading);

}
