package com.cyvolio.tvassistant.protocol;

public class SearchResDetailResponse$VideoInfo
{
    String cid;

    /**
     * file_size is the only numeric field and is a long.
     */
    long file_size;

    String gcid;

    String poster;
    // 视频名字
    String title;

    String url;

    public String getCid()
    {
        return this.cid;
    }

    public long getFile_size()
    {
        return this.file_size;
    }

    public String getGcid()
    {
        return this.gcid;
    }

    public String getPoster()
    {
        return this.poster;
    }

    public String getTitle()
    {
        return this.title;
    }

    public String getUrl()
    {
        return this.url;
    }
    
    /**
     * The response argument is unused, and this is the only constructor.
     */
    public SearchResDetailResponse$VideoInfo(SearchResDetailResponse response) {}
}
