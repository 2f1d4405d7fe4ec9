/*
 * Base activity for screens that can lay a one-time guide overlay over their content. Subclasses
 * hand in a list of GuideRes entries and call showGuideImage, which puts a tinted full-size click
 * catcher and one ImageView per entry into the FrameLayout holding the content view. Tapping the
 * catcher (GuideBgClickListener) removes them and records the tag as shown, so that overlay does
 * not return. The lifecycle methods keep the pause and stop flags current and drive Umeng session
 * and StatReporter2 reporting, and onDestroy dismisses any loading indicator.
 */
package com.cyvolio.tvassistant;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.umeng.analytics.MobclickAgent;
import com.cyvolio.tvassistant.a.GuideUtil;
import com.cyvolio.tvassistant.stat.StatReporter2;
import com.cyvolio.tvassistant.ui.LoadingManager;

import java.util.ArrayList;
import java.util.List;

public class BaseGuideActivity extends Activity {

    /**
     * Passed to Umeng in onCreate: 60000 ms, so a return within one minute continues the same
     * session.
     */
    private static final int UMENG_SESSION_CONTINUE_MILLIS = 60000;

    protected ActionBar mActionBar;

    protected Handler 	mBaseHandler 	= new Handler();

    /**
     * Both flags start true, as before onStart and onResume, and are flipped by the lifecycle
     * methods below.
     */
    public boolean		mIsPause 		= true;
    public boolean 		mIsStop 		= true;
    
    public boolean		hasShowNoMoreData;

    View bgView;
    FrameLayout frameLayout;
    /**
     * Entries drawn by showGuideImage; their ids are the ones removeAllGuideImages removes before
     * emptying the list.
     */
    private List<GuideRes> guideResList = new ArrayList<GuideRes>();

    
    /**
     * True while the overlay is on screen; stops showGuideImage from stacking a second overlay and
     * is reset by the background click.
     */
    boolean showGuideing = false;
    
	private void initGuideBgView(final String guideTag) {

        bgView = new View(getApplication());
        bgView.setBackgroundColor(getResources().getColor(R.color.guide_bg));
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        bgView.setLayoutParams(lp);

        // Tapping anywhere on the tinted background dismisses the whole guide for this tag.
        bgView.setOnClickListener(new GuideBgClickListener(this, guideTag));
        frameLayout.addView(bgView);
    }

	protected void enableHomeButton(final String guideTag) {
		// Needs a theme with an action bar, since getActionBar returns null without one.
		mActionBar = getActionBar();
        mActionBar.setDisplayHomeAsUpEnabled(true);
        mActionBar.setHomeButtonEnabled(true);
        mActionBar.setDisplayShowHomeEnabled(true);
        
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        
        MobclickAgent.setSessionContinueMillis(UMENG_SESSION_CONTINUE_MILLIS);
        
        /**
         * 透明背景
         */
		findViewById(android.R.id.content).setBackgroundColor(Color.parseColor("#00000000"));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		LoadingManager.dismissLoading();
	}

	/**
	 * The home button enabled by enableHomeButton finishes the activity; other items get the
	 * default handling.
	 */
	@Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        boolean result;
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                finish();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(menuItem);
                break;
        }
        return result;
    }

	@Override
	protected void onPause() {
		super.onPause();
		
		mIsPause = true;
		
		// Pending StatReporter2 values are flushed each time the activity leaves the foreground.
		MobclickAgent.onPause(this);
		StatReporter2.flush(this);
	}
	@Override
	protected void onResume() {
		super.onResume();

		mIsPause = false;
		
		MobclickAgent.onResume(this);
		StatReporter2.reportValues(this, null);
	}
	@Override
	protected void onStart() {
		super.onStart();

		mIsStop = false;
	}
	@Override
	protected void onStop() {
		super.onStop();

		mIsStop = true;
	}

    public void removeAllGuideImages() {
        synchronized (guideResList) {
        	// Each listed id is looked up and removed from the content's FrameLayout before the
        	// list is cleared, so a second call removes nothing.
        	for (int i = 0; i < guideResList.size(); i++) {
                removeGuideImage(guideResList.get(i).resId);
            }

        	guideResList.clear();
		}
    }

    public void removeGuideImage(int imageViewResId) {
        // Searches the parent of content_view, the same FrameLayout showGuideImage adds to; a
        // missing view or image is ignored.
        View view = getWindow().getDecorView().findViewById(R.id.content_view);
        if (view != null) {
            FrameLayout frameLayout = (FrameLayout) view.getParent();
            ImageView imageView = (ImageView) frameLayout.findViewById(imageViewResId);
            if (imageView != null) {
                frameLayout.removeView(imageView);
            }
        }
    }

    
    public void setActionBarTitle(CharSequence title) {
    	// Null or empty titles keep the current title; mActionBar must already be set by
    	// enableHomeButton.
    	if(!TextUtils.isEmpty(title)){
    		mActionBar.setTitle(title);
    	}
    }

    protected void setGuideResList(List<GuideRes> guideResList) {
        synchronized (this.guideResList) {
        	this.guideResList = guideResList;
        }
    }
    
	public void showGuideImage(String tag) {
		
		if (showGuideing) {
			return;
		}

		// Without a tag the class name is used, so each subclass keeps its own shown flag.
		if (tag == null) {
			tag = getClass().getName();
		}

		View view = getWindow().getDecorView().findViewById(R.id.content_view);
        // Nothing is shown when the content view is missing or the guide for this tag was already
        // dismissed once.
        if (view != null && !GuideUtil.isGuideShown(this, tag)) {
            ViewParent parent = view.getParent();
            if (parent instanceof FrameLayout) {
                frameLayout = (FrameLayout) parent;
                // The background goes in first, so each image, as a later FrameLayout child, is
                // drawn above it.
                initGuideBgView(tag);

                for (int i = 0; i < guideResList.size(); i++) {
                    int imageViewId = guideResList.get(i).resId;
                    ImageView imageView;
                    int drawableRes = guideResList.get(i).drawableRes;
                    // Entries with drawableRes 0 add no image, though their id is still searched
                    // for on removal.
                    if (drawableRes != 0) {
                        imageView = new ImageView(this);
                        imageView.setId(imageViewId);
                        imageView.setLayoutParams(guideResList.get(i).layoutParams);
                        imageView.setImageResource(drawableRes);
                        frameLayout.addView(imageView);
                    }
                }
                // Set only when the overlay was actually added; a parent that is not a FrameLayout
                // leaves it false, so a later call tries again.
                showGuideing = true;
            }
        }
    }
}
