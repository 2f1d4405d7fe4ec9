/*
 * A RelativeLayout wrapper that, once its layout XML is inflated, looks up two text views by id
 * and lets callers change the text of the task line.
 */
package com.example.viplogintest.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.resourceids.ResourceIds;

public class LixianSpaceView extends RelativeLayout {
	private TextView lixianSpaceTitle;
	private TextView lixianTask;
	
	public LixianSpaceView(Context context) {
		super(context);
	}

	public LixianSpaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LixianSpaceView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Runs after inflation has attached the children, so the lookups find them; until then both
	 * fields are null and setLixianTaskText throws NullPointerException.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		lixianSpaceTitle = (TextView) findViewById(ResourceIds.lixian_space_title);
		lixianTask = (TextView) findViewById(ResourceIds.lixian_task);
	}
	
	public void setLixianTaskText(String text) {
		lixianTask.setText(text);
	}
}
