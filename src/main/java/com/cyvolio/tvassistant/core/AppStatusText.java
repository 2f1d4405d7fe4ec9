/*
 * Turns a numeric task status into a label from the app's string resources, using the application
 * instance as the Context.
 */
package com.cyvolio.tvassistant.core;

import android.content.Context;

import com.cyvolio.tvassistant.R;
import com.cyvolio.tvassistant.TvAssistantAplication;

public class AppStatusText {  
	
	// Maps a task status code to its display text.
	public static String getStatusText(int status) {
		// Fallback label for any code that matches no case.
		String ret = "未知"; 
		Context context = TvAssistantAplication.getInstance();
	 	// Codes 2 and 3 share one label, as do 4 and 6; -1 is the download failure label and 8 the
	 	// install failure label.
	 	switch(status){
	 	case 1:
	 		ret = context.getString(R.string.appmanager_list_waiting);
			break;
	 	case 2:
	 	case 3:
	 		ret = context.getString(R.string.appmanager_list_downloading);
			break;	
	 	case 7:
	 		ret = context.getString(R.string.appmanager_list_installing);
			break;	
	 	case -1:
	 		ret = context.getString(R.string.appmanager_list_downloadfail);
			break;	
	 	case 8:
	 		ret = context.getString(R.string.appmanager_list_installfail);
			break;	
	 	case 4:
	 	case 6:
	 		ret = context.getString(R.string.appmanager_list_finish);
			break;	
	 	}
	 	return ret;
	}
}
