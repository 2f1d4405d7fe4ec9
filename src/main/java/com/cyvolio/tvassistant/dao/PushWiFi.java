/*
 * Entity mapped by PushWiFiDao: a string key plus Wi-Fi, box and app details and a time value.
 * Every field is an object type, so any column can stay unset.
 */
package com.cyvolio.tvassistant.dao;

/**
 * Entity mapped to table PUSH_WI_FI.
 */
public class PushWiFi {

    /**
     * Primary key, read and written as column 0. The column is NOT NULL, so it must be set before
     * an insert.
     */
    private String boxAppHashCode;
    private String wifiSSID;
    private String wifiMac;
    private String boxMac;
    private String packageName;
    private String appName;
    /**
     * Wrapper types let these columns hold SQL NULL. The DAO binds nothing for a null field and
     * reads NULL back as null.
     */
    private Integer appVersionCode;
    private String appVersionName;
    private Long time;

    /**
     * Leaves every field null.
     */
    public PushWiFi() {
    }

    /**
     * Sets only the key; all other fields stay null.
     */
    public PushWiFi(String boxAppHashCode) {
        this.boxAppHashCode = boxAppHashCode;
    }

    /**
     * The parameter order matches column positions 0 to 8, which PushWiFiDao.readEntity relies on
     * when it passes cursor values by position.
     */
    public PushWiFi(String boxAppHashCode, String wifiSSID, String wifiMac, String boxMac, String packageName, String appName, Integer appVersionCode, String appVersionName, Long time) {
        this.boxAppHashCode = boxAppHashCode;
        this.wifiSSID = wifiSSID;
        this.wifiMac = wifiMac;
        this.boxMac = boxMac;
        this.packageName = packageName;
        this.appName = appName;
        this.appVersionCode = appVersionCode;
        this.appVersionName = appVersionName;
        this.time = time;
    }

    public String getAppName() {
        return appName;
    }

    public Integer getAppVersionCode() {
        return appVersionCode;
    }

    public String getAppVersionName() {
        return appVersionName;
    }

    public String getBoxAppHashCode() {
        return boxAppHashCode;
    }

    public String getBoxMac() {
        return boxMac;
    }

    public String getPackageName() {
        return packageName;
    }

    public Long getTime() {
        return time;
    }

    public String getWifiMac() {
        return wifiMac;
    }

    public String getWifiSSID() {
        return wifiSSID;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppVersionCode(Integer appVersionCode) {
        this.appVersionCode = appVersionCode;
    }

    public void setAppVersionName(String appVersionName) {
        this.appVersionName = appVersionName;
    }

    public void setBoxAppHashCode(String boxAppHashCode) {
        this.boxAppHashCode = boxAppHashCode;
    }

    public void setBoxMac(String boxMac) {
        this.boxMac = boxMac;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public void setWifiMac(String wifiMac) {
        this.wifiMac = wifiMac;
    }

    public void setWifiSSID(String wifiSSID) {
        this.wifiSSID = wifiSSID;
    }

}
