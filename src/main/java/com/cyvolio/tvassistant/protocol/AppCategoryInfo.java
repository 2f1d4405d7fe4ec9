/*
 * Holds one app category as read from the category list reply.
 */
package com.cyvolio.tvassistant.protocol;

public class AppCategoryInfo {

	public int categoryId;
	public String code;
	public String title;
	public int updateNum;
	public String icon;
	public String description;
	public long updateTime;
	public boolean hidden;
}
