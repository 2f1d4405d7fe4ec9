package com.cyvolio.tvassistant.protocol;

import java.util.List;

public class GetMovieListResponse
{
    private int                                  rtnCode;
    /**
     * Getter names differ from field names: data is read through getMovieItem, and rtnCode through
     * getRtn.
     */
    private List<GetMovieListResponse$MovieItem> data;

    /**
     * @return the movieItem
     */
    public List<GetMovieListResponse$MovieItem> getMovieItem()
    {
        return data;
    }

    /**
     * @return the rtn
     */
    public int getRtn()
    {
        return rtnCode;
    }
}
