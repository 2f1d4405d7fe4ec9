package com.cyvolio.tvassistant.protocol;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.Expose;
import com.plugin.common.utils.LogUtil;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class GetAppListResponse$SimpleAppInfo implements Serializable
{
	private static final long serialVersionUID = 4248145294538115451L;
	
	@Expose(serialize = true, deserialize = true) public String appId;
	public int                  categoryId;
	@Expose(serialize = true, deserialize = true) public int      versionCode;
	public int                  weight;
	/**
	 * -1 survives only for a constructed object or a Gson parse without an xmId key. The
	 * JSONObject parsers store 0 instead.
	 */
	@Expose(serialize = true, deserialize = true) public long    xmId = -1;
	public String               categoryName;
	@Expose(serialize = true, deserialize = true) public String title;
	@Expose(serialize = true, deserialize = true) public String version;
    @Expose(serialize = true, deserialize = true) public String icon;
    @Expose(serialize = true, deserialize = true) public String downloadURL;
    @Expose(serialize = true, deserialize = true) public String packageName;
    @Expose(serialize = true, deserialize = true) public String fileSize;
    
    public static String toJson(GetAppListResponse$SimpleAppInfo info)
    {
		GsonBuilder gb = new GsonBuilder().disableHtmlEscaping();
		Gson gson = gb.excludeFieldsWithoutExposeAnnotation().create();
		String json = gson.toJson(info);
		return json;
    }
    
    /**
     * Returns null for malformed JSON, and Gson also gives null for null or empty input, so
     * callers must check. Unexposed fields keep their defaults.
     */
    public static GetAppListResponse$SimpleAppInfo toAppInfo(String json)
    {
		GsonBuilder gb = new GsonBuilder().disableHtmlEscaping();
		Gson gson = gb.excludeFieldsWithoutExposeAnnotation().create();
		
		GetAppListResponse$SimpleAppInfo simpleAppInfo = null;
		
		try
        {
			simpleAppInfo = gson.fromJson(json, GetAppListResponse$SimpleAppInfo.class);
        }
        catch(JsonSyntaxException e)
        {

        }
		
		return simpleAppInfo;
    }
    
	/**
	 * A null object is logged and yields null. Any missing key except xmId throws JSONException.
	 * Version is read from versionName, and category data from categoryTitle and categoryWeight.
	 */
	public static GetAppListResponse$SimpleAppInfo toSimpleAppInfo(JSONObject jo) throws JSONException
	{
        LogUtil.log("[[info with milink_id]]: " + (jo == null ? "null" : jo.toString()));
		GetAppListResponse$SimpleAppInfo info = null;

		if(jo != null)
		{
	        info = new GetAppListResponse$SimpleAppInfo();
	        
	        info.appId = jo.getString("appId");
	        info.title = jo.getString("title");
	        info.version = jo.getString("versionName");
	        info.icon = jo.getString("icon");
	        info.downloadURL = jo.getString("downURL");
	        info.packageName = jo.getString("packageName");
	        info.fileSize = jo.getString("fileSize");
	        info.versionCode = jo.getInt("versionCode");
	        info.xmId = jo.optLong("xmId");
	        info.categoryId = jo.getInt("categoryId");
	        info.categoryName = jo.getString("categoryTitle");
	        info.weight = jo.getInt("categoryWeight");
		}
		
		return info;
	}
	
    /**
     * Only the download URL is checked, so other fields may still be null.
     */
    public static boolean checkAppInfoEffective(GetAppListResponse$SimpleAppInfo info)
    {
    	return info != null && !TextUtils.isEmpty(info.downloadURL);
    }
}
