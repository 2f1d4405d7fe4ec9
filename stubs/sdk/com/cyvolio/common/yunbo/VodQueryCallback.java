/*
 * Stand-in for the cloud-play SDK: receives a VOD query's answer on the main thread. code 0 is
 * success; the other codes are the service's errors.
 */
package com.cyvolio.common.yunbo;

public abstract class VodQueryCallback {
    public abstract boolean onVodResult(int code, String message, int fileIndex, VodQueryResult result, Object userData);
}
