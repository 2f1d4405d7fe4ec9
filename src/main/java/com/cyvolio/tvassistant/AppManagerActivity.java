/*
 * Hosts the app-management screen: it inflates the layout, hands the view to AppManagerPage, calls
 * init() on it, and releases the page when the activity is destroyed.
 */
package com.cyvolio.tvassistant;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

public class AppManagerActivity extends BaseGuideActivity {

	AppManagerPage page;
	
	public static void start(Activity act) {
		act.startActivity(new Intent(act, AppManagerActivity.class));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		enableHomeButton("应用管理");
		setActionBarTitle("应用管理");
		View view = LayoutInflater.from(this).inflate(R.layout.appmanager_activity, null);
		setContentView(view);
		page = new AppManagerPage(this, view);
		page.init();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// The page is released after super.onDestroy, and this relies on onCreate having created
		// it.
		page.release();
	}
	
}
