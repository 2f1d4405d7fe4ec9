/*
 * Holds the filter options available for a video category, as lists of genre, year and area
 * strings under a return code.
 */
package com.cyvolio.tvassistant.protocol;

import java.util.List;

/**
 * 根据分类(电影、电视剧)种类返回已有条件返回实体
 * 
 */
public class GetVideoConditionResponse
{
	private int rtnCode;
	private GetVideoConditionResponse.SearchConditionInfo data;

	public GetVideoConditionResponse.SearchConditionInfo getData()
	{
		return data;
	}

	public int getRtnCode()
	{
		return rtnCode;
	}

	public static class SearchConditionInfo
	{
		// 分类
		private List<String> genres;
		// 年份
		private List<String> year;
		// 地区
		private List<String> area;

		/**
		 * @return the area
		 */
		public List<String> getArea()
		{
			return area;
		}

		/**
		 * @return the genres
		 */
		public List<String> getCategory()
		{
			// Getter names differ from the fields: getCategory returns genres and getDate returns
			// year.
			return genres;
		}

		/**
		 * @return the year
		 */
		public List<String> getDate()
		{
			return year;
		}

		/**
		 * Unused argument; all three lists start null.
		 */
		public SearchConditionInfo(GetVideoConditionResponse response) {}
	}
}
