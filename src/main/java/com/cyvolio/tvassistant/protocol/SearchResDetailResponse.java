/*
 * Search result detail for one resource: title, type, poster, score, year, actors, link,
 * description and a list of VideoInfo files. Every scalar field, including the return code and
 * score, is a String. Fields are package-private, so code outside the package reads them only
 * through the getters.
 */
package com.cyvolio.tvassistant.protocol;

import java.util.List;

public class SearchResDetailResponse
{
    // 播放地址协议
    String XL_LocationProtocol;
    // 返回码
    String rtn_code;
    /**
     * Capitalized like XL_LocationProtocol, and its getter keeps the same spelling, getCommand_id.
     */
    String Command_id;
    // 资源id
    String resource_id;
    // 视频名
    String info_title;
    // 类型
    String info_type;
    // 海报url
    String info_poster;
    // 评分
    String info_score;
    // 上映日期
    String info_year;
    // 演员
    String info_actor;
    String info_url;
    // 简介
    String info_desc;
    // 视频列表
    List<SearchResDetailResponse.VideoInfo> video_list;

    public String getCommand_id()
    {
        return Command_id;
    }

    public String getInfo_actor()
    {
        return info_actor;
    }

    public String getInfo_desc()
    {
        return info_desc;
    }

    public String getInfo_poster()
    {
        return info_poster;
    }

    public String getInfo_score()
    {
        return info_score;
    }

    public String getInfo_title()
    {
        return info_title;
    }

    public String getInfo_type()
    {
        return info_type;
    }

    public String getInfo_url()
    {
        return info_url;
    }

    public String getInfo_year()
    {
        return info_year;
    }

    public String getResource_id()
    {
        return resource_id;
    }

    public String getRtn_code()
    {
        // rtn_code is a String, so compare it with equals rather than ==.
        return rtn_code;
    }

    public List<SearchResDetailResponse.VideoInfo> getVideo_list()
    {
        return video_list;
    }

    public String getXL_LocationProtocol()
    {
        return XL_LocationProtocol;
    }
    

    public static class VideoInfo
    {
        String cid;

        /**
         * The only numeric field in the whole response; every other value, including score and
         * year, is a String.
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
         * Ignores its argument; a new VideoInfo has file_size 0 and null strings.
         */
        public VideoInfo(SearchResDetailResponse response) {}
    }
}
