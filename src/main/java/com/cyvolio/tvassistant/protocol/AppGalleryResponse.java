/*
 * Result of the gallery request: the server code and parsed items.
 */
package com.cyvolio.tvassistant.protocol;

import java.util.ArrayList;

public class AppGalleryResponse {

	public int returnCode;
	public ArrayList<GalleryItem> items;
}
