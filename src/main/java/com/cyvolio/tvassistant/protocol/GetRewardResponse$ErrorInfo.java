package com.cyvolio.tvassistant.protocol;

public class GetRewardResponse$ErrorInfo
{
	private int code;
	private String msg;
	
	public int getCode()
	{
		return code;
	}
	
	public String getMsg()
	{
		return msg;
	}
	
	/**
	 * The response argument is unused, and this is the only constructor.
	 */
	public GetRewardResponse$ErrorInfo(GetRewardResponse response) {}
}
