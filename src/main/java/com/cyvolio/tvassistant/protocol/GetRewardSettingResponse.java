package com.cyvolio.tvassistant.protocol;

import java.util.List;

public class GetRewardSettingResponse
{
	private int		rtnCode;
    private List<GetRewardSettingResponse$RewardSetting> eventlist;
    
    /**
     * Returns the eventlist field, which is null until set rather than an empty list.
     */
    public List<GetRewardSettingResponse$RewardSetting> getEvent()
    {
    	return eventlist;
    }
    
    public int  getRtn()
    {
    	return rtnCode;
    }
}
