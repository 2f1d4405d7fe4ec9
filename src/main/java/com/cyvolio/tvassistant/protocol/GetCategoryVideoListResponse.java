package com.cyvolio.tvassistant.protocol;

/**
 * 根据分类返回(电影 综艺 电视 动漫)视频列表返回实体
 * 
 */
public class GetCategoryVideoListResponse
{
	// 返回码
	private int rtnCode;
	/**
	 * Nothing here assigns these fields, so they are set reflectively by name. Renaming one
	 * changes the key it maps to.
	 */
	private GetCategoryVideoListResponse$VideoInfo data;

	public GetCategoryVideoListResponse$VideoInfo getData()
	{
		return data;
	}

	public int getRtnCode()
	{
		return rtnCode;
	}
}
