/*
 * Lists videos of one type in a grid, twelve at a time, with filters for category, area, year and
 * sort order. loadVideos builds a VideoListRequest from videoType, offset and the filter entries
 * in requestParams, and loadConditions fetches the filter choices. Their listeners hand results
 * back through postVideosResult and postConditionsResult, which run the matching runnable on the
 * UI thread. The filter popup is built once from videoConditions on the first showConditions that
 * finds them loaded, and its items track selection through a Boolean tag. Pulling at the top or
 * bottom schedules refresh and load-more runnables after a one-second delay.
 */
package com.cyvolio.tvassistant.video;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.cyvolio.downloadprovider.androidutil.DensityUtil;
import com.cyvolio.downloadprovider.util.TimeUtil;
import com.cyvolio.tvassistant.BaseGuideActivity;
import com.cyvolio.tvassistant.R;
import com.cyvolio.tvassistant.common.RequestDispatcher;
import com.cyvolio.tvassistant.protocol.GetCategoryVideoListResponse.Video;
import com.cyvolio.tvassistant.protocol.GetVideoConditionResponse;
import com.cyvolio.tvassistant.protocol.VideoConditionRequest;
import com.cyvolio.tvassistant.protocol.VideoListRequest;
import com.cyvolio.tvassistant.ui.FlowLayout;
import com.cyvolio.tvassistant.ui.LoadingManager;
import com.cyvolio.tvassistant.ui.OnFooterRefreshListener;
import com.cyvolio.tvassistant.ui.OnHeaderRefreshListener;
import com.cyvolio.tvassistant.ui.PullToRefreshView;
import com.cyvolio.tvassistant.ui.PullToRefreshView.Mode;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class VideoListActivity extends BaseGuideActivity implements
		OnFooterRefreshListener, OnHeaderRefreshListener {

	private GridView gridView;

	DisplayImageOptions imageOptions;

	List<Video> videos = new ArrayList<Video>();
	
	VideoListAdapter adapter;

	/**
	 * Start index of the next page requested by loadVideos; 0 asks for the first twelve.
	 */
	int offset = 0;
	
	int videoType;

	PullToRefreshView refreshView;

	/**
	 * Filter choices sent with each page request; onCreate seeds order with new.
	 */
	Hashtable<String, String> requestParams = new Hashtable<String, String>();

	/**
	 * loadVideos sets loading before dispatching; conditionShowing is set whenever showConditions
	 * runs, including when it first has to fetch the conditions.
	 */
	boolean loading, conditionShowing;

	TextView countText, selectText, orderNewView, orderHotView;
	

	private FlowLayout categoryLayout, areaLayout, dateLayout;
	
	private float getDimensionPixel(int rid){
		return getResources().getDimensionPixelSize(rid);
	}
	
	private PopupWindow conditionPopup;
	private View conditionView;
	int pageIndex;

	GetVideoConditionResponse.SearchConditionInfo videoConditions;
	LayoutParams layoutParams;

	final void loadVideos() {
		loading = true;
		LoadingManager.showDefaultLoading(this);
		// Pages hold 12 videos starting at offset; e.g. offset 12 asks for the second page.
		VideoListRequest request = new VideoListRequest(videoType, offset, 12);
		if (requestParams != null) {
			Iterator<Map.Entry<String, String>> it = requestParams.entrySet()
					.iterator();
			while (it.hasNext()) {
				Map.Entry<String, String> entry = it.next();
				String key = entry.getKey();
				String value = entry.getValue();
				// Each entry whose key is the same string object as one of these literals is
				// copied to its field: category to genres, area to area, date to year, order to
				// orderBy; other keys are ignored.
				if (key == "category") {
					request.genres = value;
				} else if (key == "area") {
					request.area = value;
				} else if (key == "date") {
					request.year = value;
				} else if (key == "order") {
					request.orderBy = value;
				}
			}
		}
		request.callback = new VideoListDataListener(this);
		RequestDispatcher.getInstance().dispatch(request);
	}
	
	/**
	 * Relies on layoutParams already set by fillConditions; a null list adds nothing. The first
	 * item starts selected, and each item's tag holds its selection state as a Boolean, true for
	 * the first and false for the rest.
	 */
	private void addConditionItems(FlowLayout layout, List<String> items){
	    if (items == null)
            return;
	    for (int i = 0; i < items.size(); i++) {
            TextView item = new TextView(this);
            item.setText(items.get(i));
            item.setGravity(Gravity.CENTER);
            item.setTextAppearance(this, R.style.VideoSearchConditionTextAppearance);
            
            item.setLayoutParams(layoutParams);
            item.setPadding(DensityUtil.dip2px(getApplicationContext(), 8.0F), 0, DensityUtil.dip2px(getApplicationContext(), 8.0F), 0);
            if (i == 0) {
                setConditionSelected(item, true);
                item.setTag(true);
            } else {
                item.setTag(false);
            }
            item.setOnClickListener(new ConditionClickListener(this, layout));
            layout.addView(item);
        }
	}
	
	/**
	 * Padding is saved and put back because setBackgroundResource can replace a view's padding
	 * with the background drawable's padding.
	 */
	void setConditionSelected(TextView view, boolean selected){
	    int b = view.getPaddingBottom();
	    int t = view.getPaddingTop();
	    int r = view.getPaddingRight();
	    int l = view.getPaddingLeft();
        if (selected) {
            view.setTextColor(getResources().getColor(R.color.sys_blue));
            view.setBackgroundResource(R.drawable.video_condition_item);
        }else {
            view.setTextColor(getResources().getColor(R.color.sys_text_color));
            view.setBackgroundResource(0);
        }
        view.setPadding(l, t, r, b);
	}
	
	public static void start(Context context, int videoType, String videoTypeName){
		Intent toIntent = new Intent(context, VideoListActivity.class);
		// onCreate reads these extras; a missing videoType becomes 0.
		toIntent.putExtra("videoType", videoType);
		toIntent.putExtra("videoTypeName", videoTypeName);
		context.startActivity(toIntent);
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.movie_category_main);
		String videoTypeName = getIntent().getStringExtra("videoTypeName");
		enableHomeButton("");
		setActionBarTitle(videoTypeName);
		imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.movie_default)
				.showImageOnFail(R.drawable.movie_default)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).cacheOnDisc()
				.cacheInMemory().build();
		
		refreshView = (PullToRefreshView) findViewById(R.id.pullRefreshView);
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
		refreshView.setMode(Mode.BOTH);
		refreshView.setLastUpdated(TimeUtil.getCurrentTime());

		adapter = new VideoListAdapter(this);
		gridView = (GridView) findViewById(R.id.grid_movielist);
		gridView.setAdapter(adapter);

		countText = (TextView) findViewById(R.id.movielist_num);
		countText.setVisibility(View.GONE);
		selectText = (TextView) findViewById(R.id.movielist_select);
		selectText.setOnClickListener(clickListener);
		videoType = getIntent().getIntExtra("videoType", 0);
		// The default sort order is set before the first loadVideos so the initial page is already
		// ordered.
		requestParams.put("order", "new");
		loadVideos();
		loadConditions();

	}
	
	private void loadConditions() {
		VideoConditionRequest request = new VideoConditionRequest();
		request.videoType = videoType;
		request.callback = new VideoListConditionListener(this);
		RequestDispatcher.getInstance().dispatch(request);
	}

	final void postConditionsResult(int type, Object obj) {
		runOnUiThread(new VideoConditionRunnable(this, type, obj));
	}

	final void postVideosResult(int type, Object obj) {
		runOnUiThread(new VideoListLoadRunnable(this, type, obj));
	}

	final void showConditions() {
		// When conditions have not arrived yet this only starts another fetch, and the popup is
		// not shown in this call.
		conditionShowing = true;
		if (videoConditions == null) {
			loadConditions();
		}else {
		    if (conditionPopup == null) {
                initConditionView();
            }
            // The popup drops down below the list's top bar.
            conditionPopup.showAsDropDown(findViewById(R.id.layout_movielist_top));
		}
		
	}

	/**
	 * Must run only after videoConditions is set, since fillConditions reads it; the new-order
	 * button starts selected to match the seeded order filter.
	 */
	private void initConditionView() {
		conditionView = LayoutInflater.from(this).inflate(R.layout.video_search_condition, null);
		orderNewView = (TextView) conditionView.findViewById(R.id.order_new);
		orderHotView = (TextView) conditionView.findViewById(R.id.order_hot);
		setConditionSelected(orderNewView, true);
		orderNewView.setOnClickListener(clickListener);
		orderHotView.setOnClickListener(clickListener);
		categoryLayout = (FlowLayout) conditionView.findViewById(R.id.layout_video_condition_category);
		areaLayout = (FlowLayout) conditionView.findViewById(R.id.layout_video_condition_area);
		dateLayout = (FlowLayout) conditionView.findViewById(R.id.layout_video_condition_date);
		fillConditions();
		conditionPopup = new PopupWindow(conditionView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		// Outside touches dismiss the popup only when it has a background drawable, hence the
		// empty BitmapDrawable; the dismiss listener is told when it closes.
		conditionPopup.setBackgroundDrawable(new BitmapDrawable());
		conditionPopup.setOutsideTouchable(true);
		conditionPopup.setOnDismissListener(new DropdownDismissListener(this));
	}
	
	private void fillConditions(){
	    // Every condition item shares these parameters: 30 dp high, with top and right margins
	    // from dimension resources.
	    layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(getApplicationContext(), 30.0F));
        layoutParams.setMargins(0, (int)getDimensionPixel(R.dimen.video_search_condition_margin_top), 
                (int)getDimensionPixel(R.dimen.video_search_condition_margin_right), 0);
        
        addConditionItems(categoryLayout, videoConditions.getCategory());
        addConditionItems(areaLayout, videoConditions.getArea());
        addConditionItems(dateLayout, videoConditions.getDate());
	}

	/**
	 * Created in the field initializer, so it exists before onCreate attaches it to selectText and
	 * initConditionView attaches it to the order views.
	 */
	View.OnClickListener clickListener = new VideoListOptionClickListener(this);

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Both pull directions wait one second before running their runnable.
		refreshView.postDelayed(new RefreshRunnable(this), 1000);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		refreshView.postDelayed(new LoadMoreRunnable(this), 1000);
	}

	@Override
	protected void onDestroy() {
		// A popup still showing when the activity is destroyed is dismissed first, so its window
		// is not left attached.
		if (conditionPopup != null && conditionPopup.isShowing()) {
			conditionPopup.dismiss();
		}
		super.onDestroy();

	}

}
