package com.cyvolio.tvassistant.protocol;

import java.util.List;

public class GetVideoConditionResponse$SearchConditionInfo
{
    // 分类
    private List<String> genres;
    // 年份
    private List<String> year;
    // 地区
    private List<String> area;

    /**
     * @return the area
     */
    public List<String> getArea()
    {
        return area;
    }

    /**
     * @return the genres
     */
    public List<String> getCategory()
    {
        // The genres field is exposed as getCategory. getDate likewise returns year.
        return genres;
    }

    /**
     * @return the year
     */
    public List<String> getDate()
    {
        return year;
    }
    
    /**
     * The response argument is unused, and this is the only constructor.
     */
    public GetVideoConditionResponse$SearchConditionInfo(GetVideoConditionResponse response) {}
}
