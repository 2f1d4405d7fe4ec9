/*
 * Holds one search-history keyword, read when a history row is clicked.
 */
package com.cyvolio.tvassistant.search;

public class SearchRecord {
	
	public String keyword;
	
}
