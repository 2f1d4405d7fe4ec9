/*
 * Pull header view holding an arrow, a progress bar and hint text inside an inner layout whose
 * height the caller sets. It keeps the last state and acts only on a change: state 2 swaps the
 * arrow for the progress bar, and moves between 0 and 1 turn the arrow with 180 ms rotations.
 * Bottom gravity on the outer layout keeps the content at the bottom edge as the height grows.
 */
package com.cyvolio.tvassistant.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyvolio.tvassistant.R;

/**
 * 
 * @Description : 下拉刷新的头部的倒立的箭头等
 */
public class XListViewHeader extends LinearLayout {
	private LinearLayout headerView;
	private ImageView arrowImage;
	private ProgressBar progressBar;
	private TextView hintText;
	/**
	 * Starts at 0, so a first setState(0) does nothing.
	 */
	private int state = 0;

	private Animation rotateUpAnimation;
	private Animation rotateDownAnimation;

	private final int animationDuration = 180;

	public XListViewHeader(final Context context) {
		super(context);

		initView(context);
	}

	private void initView(final Context context) {
		// The inner layout starts at zero height, so the header stays hidden until
		// setVisiableHeight grows it.
		final LayoutParams lp = new LayoutParams(
				LayoutParams.FILL_PARENT, 0);
		final LayoutInflater inflater = LayoutInflater.from(context);
		this.headerView = (LinearLayout) inflater.inflate(
				R.layout.xlistview_header, null);
		this.addView(this.headerView, lp);
		this.setGravity(Gravity.BOTTOM);

		this.arrowImage = (ImageView) this.findViewById(R.id.xlistview_header_arrow);
		this.hintText = (TextView) this.findViewById(R.id.xlistview_header_hint_textview);
		this.progressBar = (ProgressBar) this.findViewById(R.id.xlistview_header_progressbar);

		// Both rotations pivot on the arrow's centre; fillAfter keeps the arrow at -180 degrees
		// after turning up and at 0 after turning down.
		this.rotateUpAnimation = new RotateAnimation(0.0F, -180.0F,
				Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
		this.rotateUpAnimation.setDuration(this.animationDuration);
		this.rotateUpAnimation.setFillAfter(true);
		this.rotateDownAnimation = new RotateAnimation(-180.0F, 0.0F,
				Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
		this.rotateDownAnimation.setDuration(this.animationDuration);
		this.rotateDownAnimation.setFillAfter(true);
	}

	/**
	 * Returns the inner layout's laid-out height, which can lag a pending setVisiableHeight until
	 * the next layout pass.
	 */
	public int getVisiableHeight() {
		return this.headerView.getHeight();
	}

	public void setState(final int state) {
		if (state == this.state) {
			return;
		}
		
		if (state == 2) {
			this.arrowImage.clearAnimation();
			this.arrowImage.setVisibility(View.INVISIBLE);
			this.progressBar.setVisibility(View.VISIBLE);
		} else {
			this.arrowImage.setVisibility(View.VISIBLE);
			this.progressBar.setVisibility(View.INVISIBLE);
		}
		
		switch (state) {
		case 0:
			// Going from 1 to 0 plays the down rotation; coming from 2 only clears, since the
			// arrow was hidden without turning.
			if (this.state == 1) {
				this.arrowImage.startAnimation(this.rotateDownAnimation);
			}
			if (this.state == 2) {
				this.arrowImage.clearAnimation();
			}
			this.hintText.setText(R.string.xlistview_header_hint_normal);
			break;
		case 1:
			if (this.state != 1) {
				this.arrowImage.clearAnimation();
				this.arrowImage.startAnimation(this.rotateUpAnimation);
				this.hintText.setText(R.string.xlistview_header_hint_ready);
			}
			break;
		case 2:
			this.hintText.setText(R.string.xlistview_header_hint_loading);
			break;
		}
		this.state = state;
	}

	public void setVisiableHeight(int height) {
		// Negative heights clamp to 0, so for example -15 collapses the header fully.
		if (height < 0) {
			height = 0;
		}
		final LayoutParams lp = (LayoutParams) this.headerView.getLayoutParams();
		lp.height = height;
		this.headerView.setLayoutParams(lp);
	}
}
