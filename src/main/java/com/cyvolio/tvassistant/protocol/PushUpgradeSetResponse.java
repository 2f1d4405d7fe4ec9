/*
 * Result of the push-upgrade settings request; data is filled only when rtnCode is 0.
 */
package com.cyvolio.tvassistant.protocol;

public class PushUpgradeSetResponse {
    public int rtnCode;
    public PushUpgradeSetData data;
}
