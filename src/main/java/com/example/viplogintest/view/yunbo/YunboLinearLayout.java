/*
 * A LinearLayout holding an icon field and a text field, with setters that pass a bitmap and a
 * string to them.
 */
package com.example.viplogintest.view.yunbo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class YunboLinearLayout extends LinearLayout {
	private ImageView icon;
	private TextView text;

	public YunboLinearLayout(Context context) {
		super(context);
	}

	public YunboLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Suppresses the NewApi lint warning for the three-argument LinearLayout constructor, which
	 * was added in API level 11.
	 */
	@SuppressLint("NewApi")
	public YunboLinearLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {

	}

	public void setIconSrc(Bitmap image) {
		icon.setImageBitmap(image);
	}

	public void setText(String text) {
		this.text.setText(text);
	}
}
