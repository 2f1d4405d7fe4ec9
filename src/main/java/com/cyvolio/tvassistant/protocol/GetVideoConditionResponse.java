package com.cyvolio.tvassistant.protocol;

/**
 * 根据分类(电影、电视剧)种类返回已有条件返回实体
 * 
 */
public class GetVideoConditionResponse
{
	private int rtnCode;
	/**
	 * data is null until set, so callers must check it before reading conditions.
	 */
	private GetVideoConditionResponse$SearchConditionInfo data;

	public GetVideoConditionResponse$SearchConditionInfo getData()
	{
		return data;
	}

	public int getRtnCode()
	{
		return rtnCode;
	}
}
