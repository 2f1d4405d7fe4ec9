package com.cyvolio.tvassistant.protocol;

public class GetRewardSettingResponse$RewardSetting
{
    /**
     * The getters use camelCase names, getRewardType and getRewardNum, over these underscore
     * fields.
     */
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
     * The response argument is unused, and this is the only constructor.
     */
    public GetRewardSettingResponse$RewardSetting(GetRewardSettingResponse response) {}
}
