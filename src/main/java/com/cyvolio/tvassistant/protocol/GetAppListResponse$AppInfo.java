package com.cyvolio.tvassistant.protocol;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class GetAppListResponse$AppInfo extends GetAppListResponse$SimpleAppInfo implements Serializable
{
	/**
	 * Changing this value makes previously serialized AppInfo objects unreadable.
	 */
	private static final long serialVersionUID = 6583903445303541381L;
	public String             lang;
	public String             updateTime;
	public int                score;
    public String             brief;		// 简要介绍
    public String             downloadNum;	// 下载数量
    public boolean            installed;
    public String             mainActivity;
    public Object             tag;

    /**
     * Every key except xmId is required, and a missing one throws JSONException. Some keys differ
     * from field names: downURL and downCount. A missing xmId gives 0, not the -1 field default.
     */
    public static GetAppListResponse$AppInfo toAppInfo(JSONObject json) throws JSONException
	{
		GetAppListResponse$AppInfo info = new GetAppListResponse$AppInfo();

		info.appId = json.getString("appId");
		info.categoryId = json.getInt("categoryId");
		info.title = json.getString("title");
		info.score = json.getInt("score");
		info.version = json.getString("version");
		info.icon = json.getString("icon");
		info.lang = json.getString("lang");
		info.updateTime = json.getString("updateTime");
		info.downloadURL = json.getString("downURL");
		info.packageName = json.getString("packageName");
		info.downloadNum = json.getString("downCount");
		info.fileSize = json.getString("fileSize");
		info.brief = json.getString("brief");
		info.versionCode = json.getInt("versionCode");
		info.xmId = json.optLong("xmId");
		
		return info;
	}
	
	/**
	 * Copies everything except tag, categoryName and weight, which keep this object's values.
	 */
	public void copy(GetAppListResponse$AppInfo info)
	{
		appId = info.appId;
		categoryId = info.categoryId;
		title = info.title;
		version = info.version;
		versionCode = info.versionCode;
		icon = info.icon;
		lang = info.lang;
		updateTime = info.updateTime;
		score = info.score;
		brief = info.brief;
		fileSize = info.fileSize;
		downloadURL = info.downloadURL;
		packageName = info.packageName;
		downloadNum = info.downloadNum;
		installed = info.installed;
		mainActivity = info.mainActivity;
		xmId = info.xmId;
	}
    
    public void setTag(Object tag)
    {
        this.tag = tag;
    }
    
    /**
     * Values are unquoted, so the text only resembles JSON and cannot be parsed back.
     */
    @Override
    public String toString()
    {
    	return "{'packageName':" + packageName + ",'title':" + title + ",'appId':" + appId + ",}";
    }
}
