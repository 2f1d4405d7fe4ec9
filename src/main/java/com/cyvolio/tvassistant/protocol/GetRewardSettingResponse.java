/*
 * Lists reward settings under a return code. getEvent returns the eventlist field, and each
 * RewardSetting exposes its underscored fields through camel-case getters such as getRewardNum for
 * reward_num.
 */
package com.cyvolio.tvassistant.protocol;

import java.util.List;

public class GetRewardSettingResponse
{
	private int		rtnCode;
    private List<GetRewardSettingResponse.RewardSetting> eventlist;
    
    public List<GetRewardSettingResponse.RewardSetting> getEvent()
    {
    	// May be null, since nothing in this class initializes eventlist.
    	return eventlist;
    }
    
    public int  getRtn()
    {
    	return rtnCode;
    }

    public static class RewardSetting
    {
        private String  reward_type;
        private int     reward_num;
        private int     status;
        private String  description;
        private int     id;

        /**
         * @return the description
         */
        public String getDescription()
        {
            return description;
        }

        /**
         * @return the id
         */
        public int getId()
        {
            return id;
        }

        /**
         * @return the rewardNum
         */
        public int getRewardNum()
        {
            return reward_num;
        }

        /**
         * @return the rewardType
         */
        public String getRewardType()
        {
            return reward_type;
        }

        /**
         * @return the status
         */
        public int getStatus()
        {
            return status;
        }

        /**
         * The response argument is unused; a new setting has id, status and reward_num at 0 and
         * null strings.
         */
        public RewardSetting(GetRewardSettingResponse response) {}
    }
}
