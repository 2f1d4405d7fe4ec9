package com.cyvolio.tvassistant.protocol;

public class GetMovieListResponse$Movie
{
	private String playURL;// 播放URL
	private String poster;// 海报URL
	private String showURL;// 链接地址
	private String source;// 来源名称
	private String update;// 更新状态
	private String videoName;// 视频名称

	/**
	 * The response argument is unused. This is the only constructor, so direct creation needs a
	 * response or null.
	 */
	public GetMovieListResponse$Movie(GetMovieListResponse response) {}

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
