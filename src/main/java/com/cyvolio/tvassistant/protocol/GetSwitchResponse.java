package com.cyvolio.tvassistant.protocol;

/**
 * 获取开关配置返回实体
 * 
 */
public class GetSwitchResponse
{
    private int rtnCode;
    /**
     * data is null until set, so callers must check it before reading switches.
     */
    private GetSwitchResponse$SwitchResponseData data;
    /**
     * @return the data
     */
    public GetSwitchResponse$SwitchResponseData getData()
    {
        return data;
    }

    /**
     * @return the rtnCode
     */
    public int getRtnCode()
    {
        return rtnCode;
    }

}
