/*
 * Feature switch response: a return code plus data holding an int resSearch setting and a
 * pushVideo flag, read through getters only.
 */
package com.cyvolio.tvassistant.protocol;

/**
 * 获取开关配置返回实体
 * 
 */
public class GetSwitchResponse
{
    private int rtnCode;
    private GetSwitchResponse.SwitchResponseData data;
    /**
     * @return the data
     */
    public GetSwitchResponse.SwitchResponseData getData()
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

    public static class SwitchResponseData
    {
        /**
         * An integer rather than a boolean like pushVideo; its values are not interpreted in this
         * class.
         */
        private int     resSearch;
        private boolean pushVideo;

        /**
         * @return the resSearch
         */
        public int getResSearch()
        {
            return resSearch;
        }

        /**
         * @return the pushVideo
         */
        public boolean isPushVideo()
        {
            return pushVideo;
        }

        /**
         * Ignores its argument, so both switches start at 0 and false.
         */
        public SwitchResponseData(GetSwitchResponse response) {}
    }
}
