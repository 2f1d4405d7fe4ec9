/*
 * One page of a topic from TopicListRequest: header text, page count and the apps, which are null
 * when the page is empty.
 */
package com.cyvolio.tvassistant.protocol;

import java.util.ArrayList;

public class TopicListResponse {
	public int returnCode;
	public int totalPages;
	public String topicName;
	public String topicIcon;
	public String topicDesc;
	public ArrayList<GetAppListResponse.AppInfo> appList;
}
