package com.cyvolio.tvassistant.protocol;

import java.util.List;

/**
 * 根据分类返回(电影 综艺 电视 动漫)视频列表返回实体
 * 
 */
public class GetCategoryVideoListResponse
{
	// 返回码
	private int rtnCode;
	/**
	 * Nothing here assigns these fields, so they are set reflectively by name. Renaming one
	 * changes the key it maps to.
	 */
	private GetCategoryVideoListResponse.VideoInfo data;

	public GetCategoryVideoListResponse.VideoInfo getData()
	{
		return data;
	}

	public int getRtnCode()
	{
		return rtnCode;
	}

	/**
	 * Nothing in the class assigns its fields, so they are filled reflectively by name. Renaming one
	 * changes the key it maps to.
	 */
	public static class Video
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
		public Video(GetCategoryVideoListResponse response) {}

	}

	/**
	 * 根据分类返回(电影 综艺 电视 动漫)视频列表返回实体
	 * 
	 */
	public static class VideoInfo
	{
		// 分类名称
		private String videoCategory;
		// 视频列表
		private List<GetCategoryVideoListResponse.Video> videoList;
		// 总视频数量
		private long   totalVideos;
		// 总页数
		private int    totalPages;

		/**
		 * The response argument is unused. This is the only constructor, so creating one by hand still
		 * needs a response or null.
		 */
		public VideoInfo(GetCategoryVideoListResponse response)
		{
		}

		/**
		 * @return the totalPages
		 */
		public int getTotalPages()
		{
				return totalPages;
		}

		/**
		 * @return the totalVideos
		 */
		public long getTotalVideos()
		{
				return totalVideos;
		}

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
		public List<GetCategoryVideoListResponse.Video> getVideoList()
		{
				return videoList;
		}
	}
}
