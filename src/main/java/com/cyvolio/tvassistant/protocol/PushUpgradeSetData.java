/*
 * Holds the push schedule that PushUpgradeSetRequest reads from the server reply.
 */
package com.cyvolio.tvassistant.protocol;

public class PushUpgradeSetData {
    public String pushSet;
    public int pushDays;
    public int pushStartTime;
    public int pushEndTime;
    public int intervalTime;
}
