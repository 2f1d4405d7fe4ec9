/*
 * Plain data holder for an account binding record: device name, peer and user ids, activation
 * code, partner, platform, user name, and bind and VIP flags.
 */
package com.cyvolio.tvassistant.bind;

/**
 * 绑定迅雷账号数据
 *
 */
public class BindInfo {
    public String desc;
    /**
     * 设备名称
     */
    public String devicename;
    public String peerid;
    public String userid;
    /**
     * 激活码
     */
    public String activationcode;
    public String company;
    /**
     * 合作伙伴
     */
    public String partnername;
    public String platform;

    public boolean isbind;

    public boolean isvip;

    public String username;
}
