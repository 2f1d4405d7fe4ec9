/*
 * Reward result with a return code, reward type and count, and nested error details. Getter names
 * keep the underscored field names, and getRtn returns rtnCode.
 */
package com.cyvolio.tvassistant.protocol;

public class GetRewardResponse
{
	private int		rtnCode;
    private String	reward_type;
    private int		reward_num;
    private GetRewardResponse.ErrorInfo error;
    
    public GetRewardResponse.ErrorInfo getError()
    {
    	return error;
    }
    
    public int getReward_num()
    {
    	return reward_num;
    }
    
    public String  getReward_type()
    {
    	return reward_type;
    }
    
    public int  getRtn()
    {
    	return rtnCode;
    }

    public static class ErrorInfo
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
         * Ignores its argument, leaving code 0 and msg null.
         */
        public ErrorInfo(GetRewardResponse response) {}
    }
}
