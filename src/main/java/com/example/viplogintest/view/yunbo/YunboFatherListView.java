/*
 * Backs one row of a play list. After inflation it finds a picture, a title, a creation-time label
 * and a pull-down indicator image, and callers fill a row through the three setters. The indicator
 * is only looked up; no method here changes it.
 */
package com.example.viplogintest.view.yunbo;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.resourceids.ResourceIds;

public class YunboFatherListView extends RelativeLayout {
	private ImageView picture;
	private TextView title;
	private TextView createTime;
	private ImageView pullDownContent;

	public YunboFatherListView(Context context) {
		super(context);
	}

	public YunboFatherListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public YunboFatherListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Runs once the row's children are inflated; all three setters rely on the fields assigned
	 * here.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		picture = (ImageView) findViewById(ResourceIds.playItemPicture);
		title = (TextView) findViewById(ResourceIds.playItemTitle);
		createTime = (TextView) findViewById(ResourceIds.playItemCreateTime);
		pullDownContent = (ImageView) findViewById(ResourceIds.showPullDownContent);
	}

	public void setPlayItemCreateTime(String text) {
		createTime.setText(text);
	}

	public void setPlayItemPicture(Bitmap image) {
		picture.setImageBitmap(image);
	}

	public void setPlayItemTitle(String text) {
		title.setText(text);
	}
}
