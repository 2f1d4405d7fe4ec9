/*
 * Stand-in for the cloud-play SDK: the user and product that YunboManager.init is given.
 */
package com.cyvolio.common.yunbo;

public class XLYB_INITDATA {
    public long userId;
    public String userSessionId;
    public int userVipLevel;
    public int platform;
    public String productName;
    public String productVer;
}
