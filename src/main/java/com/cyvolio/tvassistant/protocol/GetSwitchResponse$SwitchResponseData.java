package com.cyvolio.tvassistant.protocol;

public class GetSwitchResponse$SwitchResponseData
{
    /**
     * resSearch is an int, while pushVideo is a boolean.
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
     * The response argument is unused, and this is the only constructor.
     */
    public GetSwitchResponse$SwitchResponseData(GetSwitchResponse response) {}
}
