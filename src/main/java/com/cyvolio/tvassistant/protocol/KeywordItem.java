/*
 * One keyword with its server-supplied order value, filled by GetKeywordsRequest.
 */
package com.cyvolio.tvassistant.protocol;

public class KeywordItem {
	public String keyword;
	public int orderVal;
}
