/*
 * Footer view for a list that inflates a layout holding a content area with a progress bar and
 * hint text. Callers collapse or restore the content height, set its bottom margin, and switch its
 * look with an int state.
 */
package com.cyvolio.tvassistant.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvolio.tvassistant.R;

public class XListViewFooter extends LinearLayout {

	private View contentView;
	private View progressBar;
	private TextView hintText;
	
	public XListViewFooter(Context context) {
		super(context);
		initView(context);
	}
	
	private void initView(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		
		LinearLayout moreView = (LinearLayout) inflater.inflate(
				R.layout.xlistview_footer, null);
		addView(moreView);
		// Params are set after addView, replacing the default ones, so the inflated row fills the
		// width and wraps its height.
		moreView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

		contentView = moreView.findViewById(R.id.xlistview_footer_content);
		progressBar = moreView.findViewById(R.id.xlistview_footer_progressbar);
		hintText = (TextView) moreView.findViewById(R.id.xlistview_footer_hint_textview);
	}

	/**
	 * Zero height collapses the content while it stays visible; showContent restores wrap-content
	 * height.
	 */
	public void hideContent() {
		LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
		lp.height = 0;
		contentView.setLayoutParams(lp);
	}
	
	public void showContent() {
		LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
		lp.height = LayoutParams.WRAP_CONTENT;
		contentView.setLayoutParams(lp);
	}

	public int getBottomMargin() {
		LayoutParams lp = (LayoutParams)contentView.getLayoutParams();
		return lp.bottomMargin;
	}

	public void setBottomMargin(int height) {
		// Negative heights are ignored, leaving the current margin in place.
		if (height < 0) return ;
		LayoutParams lp = (LayoutParams)contentView.getLayoutParams();
		lp.bottomMargin = height;
		contentView.setLayoutParams(lp);
	}
	
	/**
	 * Each call first resets: content visible, progress and hint hidden. Then state 1 shows the
	 * ready hint, 2 the progress bar, 3 hides the whole content, and any other value shows the
	 * normal hint.
	 */
	public void setState(int state) {
		contentView.setVisibility(VISIBLE);
		progressBar.setVisibility(INVISIBLE);
		hintText.setVisibility(INVISIBLE);

		if (state==1) {
			hintText.setVisibility(VISIBLE);
			hintText.setText(R.string.xlistview_footer_hint_ready);
		} else if (state==2) {
			progressBar.setVisibility(VISIBLE);
		} else if (state==3) {
			contentView.setVisibility(INVISIBLE);
		} else {
			hintText.setVisibility(VISIBLE);
			hintText.setText(R.string.xlistview_footer_hint_normal);
		}
	}
	

}
