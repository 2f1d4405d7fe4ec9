/*
 * Read-only model of a movie list response: a return code and a list of MovieItem groups, each
 * holding a category, a type code and its Movie entries. Fields are private with getters only, and
 * the constructors ignore their argument. Values therefore exist only when something fills the
 * fields reflectively; otherwise getters return null or 0.
 */
package com.cyvolio.tvassistant.protocol;

import java.util.List;

public class GetMovieListResponse
{
    private int                                  rtnCode;
    private List<GetMovieListResponse.MovieItem> data;

    /**
     * @return the movieItem
     */
    public List<GetMovieListResponse.MovieItem> getMovieItem()
    {
        // Exposes the data field under the name getMovieItem.
        return data;
    }

    /**
     * @return the rtn
     */
    public int getRtn()
    {
        return rtnCode;
    }

    public static class Movie
    {
        private String playURL;// 播放URL
        private String poster;// 海报URL
        private String showURL;// 链接地址
        private String source;// 来源名称
        private String update;// 更新状态
        private String videoName;// 视频名称

        /**
         * The response argument is not read; a new Movie has all fields null.
         */
        public Movie(GetMovieListResponse response) {}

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

    }

    public static class MovieItem
    {
        private String      videoCategory;
        private int         videoType;
        private List<GetMovieListResponse.Movie> videoList;

        /**
         * Ignores its argument; videoList starts null, not empty, so callers iterating it must
         * check for null.
         */
        public MovieItem(GetMovieListResponse response) {}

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
        public List<GetMovieListResponse.Movie> getVideoList()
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
}
