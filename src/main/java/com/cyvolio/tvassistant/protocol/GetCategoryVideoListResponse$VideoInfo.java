package com.cyvolio.tvassistant.protocol;

import java.util.List;

/**
 * 根据分类返回(电影 综艺 电视 动漫)视频列表返回实体
 * 
 */
public class GetCategoryVideoListResponse$VideoInfo
{
  // 分类名称
  private String videoCategory;
  // 视频列表
  private List<GetCategoryVideoListResponse$Video> videoList;
  // 总视频数量
  private long   totalVideos;
  // 总页数
  private int    totalPages;

  /**
   * The response argument is unused. This is the only constructor, so creating one by hand still
   * needs a response or null.
   */
  public GetCategoryVideoListResponse$VideoInfo(GetCategoryVideoListResponse response)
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
  public List<GetCategoryVideoListResponse$Video> getVideoList()
  {
      return videoList;
  }
}
