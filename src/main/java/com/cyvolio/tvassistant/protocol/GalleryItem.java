/*
 * One gallery entry with its id, title, icon and jump target.
 */
package com.cyvolio.tvassistant.protocol;

public class GalleryItem {

	public int id;
	public String title;
	public String icon;
	public GalleryJump jump;
}
