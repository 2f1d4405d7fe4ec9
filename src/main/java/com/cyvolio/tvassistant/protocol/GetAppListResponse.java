/*
 * Models an app list response (return code, total count, list of apps) and the per-app records it
 * carries. SimpleAppInfo holds the download fields, and AppInfo adds listing details through
 * inheritance. Records are built two ways. One is from an org.json JSONObject, where required keys
 * throw JSONException when absent. The other is through Gson restricted to @Expose fields, so a
 * Gson round trip keeps only the nine annotated fields.
 */
package com.cyvolio.tvassistant.protocol;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.Expose;
import com.plugin.common.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;

public class GetAppListResponse
{
	public int                                         rtnCode;
	public int                                         totalCount;
	public ArrayList<GetAppListResponse.AppInfo>       apps;

	public static class AppInfo extends GetAppListResponse.SimpleAppInfo implements Serializable
	{
		private static final long serialVersionUID = 6583903445303541381L;
		public String             lang;
		public String             updateTime;
		public int                score;
		public String             brief;		// 简要介绍
		public String             downloadNum;	// 下载数量
		public boolean            installed;
		public String             mainActivity;
		/**
		 * Not copied by copy(). Because the class is Serializable, any tag set here must itself be
		 * serializable or null for Java serialization to succeed.
		 */
		public Object             tag;

		/**
		 * Every key except xmId is required; note the JSON names downURL and downCount for
		 * downloadURL and downloadNum. weight, categoryName, installed and mainActivity are left
		 * at their defaults.
		 */
		public static AppInfo toAppInfo(JSONObject json) throws JSONException
		{
			AppInfo info = new AppInfo();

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
		 * Overwrites this record with info's values, leaving tag, weight and categoryName
		 * untouched.
		 */
		public void copy(AppInfo info)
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

		@Override
		public String toString()
		{
			return "{'packageName':" + packageName + ",'title':" + title + ",'appId':" + appId + ",}";
		}
	}

	public static class SimpleAppInfo implements Serializable
	{
		private static final long serialVersionUID = 4248145294538115451L;

		@Expose(serialize = true, deserialize = true) public String appId;
		public int                  categoryId;
		@Expose(serialize = true, deserialize = true) public int      versionCode;
		public int                  weight;
		/**
		 * Gson runs this initializer through the default constructor, so JSON without xmId keeps
		 * -1. The JSONObject parsers use optLong and store 0 instead.
		 */
		@Expose(serialize = true, deserialize = true) public long    xmId = -1;
		public String               categoryName;
		@Expose(serialize = true, deserialize = true) public String title;
		@Expose(serialize = true, deserialize = true) public String version;
		@Expose(serialize = true, deserialize = true) public String icon;
		@Expose(serialize = true, deserialize = true) public String downloadURL;
		@Expose(serialize = true, deserialize = true) public String packageName;
		@Expose(serialize = true, deserialize = true) public String fileSize;

		public static String toJson(SimpleAppInfo info)
		{
			// HTML escaping is off, so characters such as '=' and '&' in URLs stay literal instead
			// of becoming unicode escapes.
			GsonBuilder gb = new GsonBuilder().disableHtmlEscaping();
			Gson gson = gb.excludeFieldsWithoutExposeAnnotation().create();
			return gson.toJson(info);
		}

		/**
		 * Malformed JSON yields null instead of an exception, so callers must null-check the
		 * result.
		 */
		public static SimpleAppInfo toAppInfo(String json)
		{
			GsonBuilder gb = new GsonBuilder().disableHtmlEscaping();
			Gson gson = gb.excludeFieldsWithoutExposeAnnotation().create();

			SimpleAppInfo simpleAppInfo = null;

			try
			{
				simpleAppInfo = gson.fromJson(json, SimpleAppInfo.class);
			}
			catch(JsonSyntaxException e)
			{

			}

			return simpleAppInfo;
		}

		/**
		 * Logs the raw object first; a null object returns null. Keys versionName, categoryTitle
		 * and categoryWeight feed version, categoryName and weight, and all but xmId are required.
		 */
		public static SimpleAppInfo toSimpleAppInfo(JSONObject jo) throws JSONException
		{
			LogUtil.log("[[info with milink_id]]: " + (jo == null ? "null" : jo.toString()));
			SimpleAppInfo info = null;

			if(jo != null)
			{
				info = new SimpleAppInfo();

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
		 * Only the download URL is checked, so a record with an empty title but a URL still counts
		 * as effective.
		 */
		public static boolean checkAppInfoEffective(SimpleAppInfo info)
		{
			return info != null && !TextUtils.isEmpty(info.downloadURL);
		}
	}
}
