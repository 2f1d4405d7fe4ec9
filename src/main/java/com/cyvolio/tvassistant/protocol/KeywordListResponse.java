/*
 * Result of GetKeywordsRequest: the rtnCode plus keywords, which is null when data was empty.
 */
package com.cyvolio.tvassistant.protocol;

import java.util.ArrayList;

public class KeywordListResponse {
	public int returnCode;
	public ArrayList<KeywordItem> keywords;
}
