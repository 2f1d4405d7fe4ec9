package com.cyvolio.tvassistant.protocol;

/**
 * appDetails carries every list-entry field plus screenshots and update notes.
 */
public class GetAppDetailsResponse
{
	public int                                      rtnCode;
	public GetAppDetailsResponse$AppDetailsInfo    appDetails;
}
