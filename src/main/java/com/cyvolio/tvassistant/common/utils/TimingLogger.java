/*
 * Measures wall-clock intervals in milliseconds and logs them under the tag "TimeCounter". lapTime
 * gives the time since the previous lap, and elapsedTime gives the time since construction or the
 * last reset.
 */
package com.cyvolio.tvassistant.common.utils;

import com.plugin.common.utils.DeviceUtils;

public class TimingLogger {
    private volatile long startMillis = System.currentTimeMillis();
    /**
     * Stays 0 until reset, so a lap taken before any reset returns the whole epoch time in
     * milliseconds.
     */
    private volatile long lastLapMillis;

    public TimingLogger() {
    }

    public void reset() {
        startMillis = System.currentTimeMillis();
        lastLapMillis = startMillis;
        DeviceUtils.log("TimeCounter", "TimerCounter reset");
    }

    public void logLapTime(String tag) {
        if (tag == null) {
            tag = "";
        }
        DeviceUtils.log("TimeCounter", tag + "  Since Last Time: " + lapTime());
    }

    public long lapTime() {
        long currentTime = System.currentTimeMillis();
        long lapTime = currentTime - lastLapMillis;
        // Each call moves the mark, so consecutive laps measure back-to-back intervals.
        lastLapMillis = currentTime;
        return lapTime;
    }

    public void logElapsedTime(String tag) {
        if (tag == null) {
            tag = "";
        }
        DeviceUtils.log("TimeCounter", tag + "  Since Last Time: " + elapsedTime());
    }

    public long elapsedTime() {
        return System.currentTimeMillis() - startMillis;
    }

}
