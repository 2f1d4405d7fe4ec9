/*
 * Does the same job as LixianSpaceView for a different layout: after inflation it finds a title
 * and a task text view by id, and setYunboTaskText updates the task line.
 */
package com.example.viplogintest.view.yunbo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.resourceids.ResourceIds;

public class YunboSpaceView extends RelativeLayout {
	private TextView yunboSpaceTitle;
	private TextView yunboTask;
	
	public YunboSpaceView(Context context) {
		super(context);
	}

	public YunboSpaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public YunboSpaceView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * The lookups must wait for inflation; before this runs, yunboTask is null and
	 * setYunboTaskText throws NullPointerException.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		yunboSpaceTitle = (TextView) findViewById(ResourceIds.yunbo_space_title);
		yunboTask = (TextView) findViewById(ResourceIds.yunbo_task);
	}
	
	public void setYunboTaskText(String text) {
		yunboTask.setText(text);
	}
}
