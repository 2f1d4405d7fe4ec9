/*
 * Result of the category request: the server code and parsed categories.
 */
package com.cyvolio.tvassistant.protocol;

import java.util.ArrayList;

public class AppCategoryResponse {

	public int returnCode;
	public ArrayList<AppCategoryInfo> categories;
}
