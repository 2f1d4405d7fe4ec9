/*
 * Shows category browsing: it inflates the category layout and gives the root view to a
 * CategoryController. The controller's data listener is unregistered when the activity is
 * destroyed.
 */
package com.cyvolio.tvassistant;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

public class CategoryActivity extends BaseGuideActivity {
	private CategoryController controller;
	private LayoutInflater inflater;
	private View rootView;
	
	public static void start(Context context) {
		context.startActivity(new Intent(context, CategoryActivity.class));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		inflater = getLayoutInflater();
		rootView = inflater.inflate(R.layout.category_index, null);
		setContentView(rootView);

		enableHomeButton("");
		setActionBarTitle("分类浏览");
		controller = new CategoryController(this, rootView);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering here stops the controller from receiving data after the activity is gone.
		controller.unregisterDataListener();
	}
}
