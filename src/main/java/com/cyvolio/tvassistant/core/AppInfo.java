/*
 * Holds one app's local details (package, name, version, launch activity, favorite flag), optional
 * server-side info in appInfo, and the UI flags selected, pinned and hidden. fromJson builds an
 * instance from JSON, copyFrom overwrites most fields from another one, and hasUpdate compares
 * local and server version codes. equals and hashCode use only the package name, so sets and maps
 * keep one entry per package.
 */
package com.cyvolio.tvassistant.core;

import com.cyvolio.tvassistant.protocol.GetAppListResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class AppInfo {
    public String appName;
    public GetAppListResponse.SimpleAppInfo appInfo;
    public String mainActivity;
    public String packageName;
    public boolean selected;
    public boolean pinned;
    public boolean hidden;
    public int versionCode;
    public String versionName;
    public boolean favorite;

    public AppInfo() {
    }

    /**
     * Reads six keys. If a key is missing or has the wrong type, the exception is printed and the
     * object is returned filled up to that key rather than null, so the remaining fields keep
     * their defaults.
     */
    public static AppInfo fromJson(JSONObject obj)
    {
        AppInfo ret = null;
        try {
            ret = new AppInfo();
            ret.packageName = obj.getString("packageName");
            ret.appName = obj.getString("appName");
            ret.versionName = obj.getString("versionName");
            ret.versionCode = obj.getInt("versionCode");
            ret.favorite = obj.getBoolean("isFavorite");
            ret.mainActivity = obj.getString("mainActivity");
            return ret;
        } catch (JSONException e) {
            e.printStackTrace();
            return ret;
        }
    }

    /**
     * appInfo and favorite are not copied, so this object keeps its own server info and favorite
     * flag.
     */
    public void copyFrom(AppInfo from) {
        this.appName = from.appName;
        this.mainActivity = from.mainActivity;
        this.packageName = from.packageName;
        this.versionCode = from.versionCode;
        this.versionName = from.versionName;
        this.mainActivity = from.mainActivity;
        this.selected = from.selected;
        this.pinned = from.pinned;
        this.hidden = from.hidden;
    }

    /**
     * For example, a server versionCode of 12 against a local 10 gives true; equal codes, or no
     * server info, give false.
     */
    public boolean hasUpdate(){
        return appInfo!=null&&appInfo.versionCode>versionCode;
    }

    @Override
    public boolean equals(Object object) {
        if (object instanceof AppInfo){
            AppInfo appInfo = (AppInfo) object;
            // Both package names must be non-null, so an instance with a null package name matches
            // no AppInfo.
            return packageName != null && appInfo.packageName != null && packageName.equals(appInfo.packageName);
        }
        return super.equals(object);
    }

    @Override
    public int hashCode() {
        return this.packageName == null ? 0 : this.packageName.hashCode();
    }

    @Override
    public String toString() {
        return "{'packageName':"+packageName+",'appName':"+appName+",'mainActivity':"+mainActivity+",}";
    }

}
