package com.cyvolio.tvassistant.protocol;

/**
 * Nothing in the class assigns its fields, so they are filled reflectively by name. Renaming one
 * changes the key it maps to.
 */
public class GetCategoryVideoListResponse$Video
{
    // 播放URL
    private String          playURL;
    // 海报URL
    private String          poster;
    // 链接地址
    private String          showURL;
    // 来源名称
    private String          source;
    // 更新状态
    private String          update;
    // 视频名称
    private String          videoName;

    /**
     * @return the playURL
     */
    public String getPlayURL()
    {
        return playURL;
    }

    /**
     * @return the poster
     */
    public String getPoster()
    {
        return poster;
    }

    /**
     * @return the showURL
     */
    public String getShowURL()
    {
        return showURL;
    }

    /**
     * @return the source
     */
    public String getSource()
    {
        return source;
    }

    /**
     * @return the update
     */
    public String getUpdate()
    {
        return update;
    }

    /**
     * @return the videoName
     */
    public String getVideoName()
    {
        return videoName;
    }
    
    /**
     * The response argument is unused. This is the only constructor, so creating one by hand still
     * needs a response or null.
     */
    public GetCategoryVideoListResponse$Video(GetCategoryVideoListResponse response) {}

}
