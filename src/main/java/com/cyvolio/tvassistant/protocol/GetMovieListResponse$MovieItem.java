package com.cyvolio.tvassistant.protocol;

import java.util.List;

public class GetMovieListResponse$MovieItem
{
    private String      videoCategory;
    private int         videoType;
    private List<GetMovieListResponse$Movie> videoList;

    /**
     * The response argument is unused. This is the only constructor, so direct creation needs a
     * response or null.
     */
    public GetMovieListResponse$MovieItem(GetMovieListResponse response) {}

    /**
     * @return the videoCategory
     */
    public String getVideoCategory()
    {
        return videoCategory;
    }

    /**
     * @return the videoList
     */
    public List<GetMovieListResponse$Movie> getVideoList()
    {
        return videoList;
    }

    /**
     * @return the videoType
     */
    public int getVideoType()
    {
        return videoType;
    }
}
