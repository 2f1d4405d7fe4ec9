/*
 * Runs the search screen: a SearchView in the action bar, hot-keyword bubbles, and a two-page
 * pager with app results on page 0 and resource results on page 1. Typing drives a dropdown of
 * past keywords filtered from the "searchHistory" preferences. Submitting text or tapping a
 * keyword calls search, which shows the result layout, runs the app search and, if the reward step
 * is non-zero, the resource search, then selects a tab by type and saves the query. With a reward
 * step of zero, the resource page, its hot keys and both tab indicators are removed. Hot words
 * load in two requests, app keywords first.
 */
package com.cyvolio.tvassistant.search;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SearchView;

import com.viewpagerindicator.UnderlinePageIndicator;
import com.cyvolio.downloadprovider.androidutil.DensityUtil;
import com.cyvolio.tvassistant.BaseGuideActivity;
import com.cyvolio.tvassistant.R;
import com.cyvolio.tvassistant.common.RequestDispatcher;
import com.cyvolio.tvassistant.lixian.DevicePopupListener;
import com.cyvolio.tvassistant.protocol.GetKeywordsRequest;
import com.cyvolio.tvassistant.protocol.KeywordItem;
import com.cyvolio.tvassistant.setting.SettingsManager;
import com.cyvolio.tvassistant.ui.CustomPageIndicator;
import com.cyvolio.tvassistant.ui.PullStateListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class SearchIndexActivity extends BaseGuideActivity implements View.OnClickListener, AdapterView.OnItemClickListener, DevicePopupListener {
	private static final String TAG = SearchIndexActivity.class.getSimpleName();
	/**
	 * Hidden keyword layouts give way to this result layout whenever search runs.
	 */
	private View resultLayout;
	
	public EditText searchEdit;
	public SearchView searchView;
	
	View appLayout;
	View videoLayout;
	
	public NewHotKeyView appHotKeys;
	public NewHotKeyView resHotKeys;
	
	SearchController resourceResults;
	
	LayoutInflater inflater;
	
	/**
	 * Counts ImageViews in the order addTextWatchers visits them; the one seen at count 2 gets the
	 * clear icon.
	 */
	int imageCount = 0;
	static InputFilter spaceFilter = new SearchLengthFilter();
	/**
	 * Taken from the intent's "type" extra (default 1) and used for searches started by tapping a
	 * keyword.
	 */
	int searchType;
	boolean fromClick;
	
	private List<KeywordItem> hotWords = new ArrayList<KeywordItem>();
	public int lastPosition = -1;
	
	private List<SearchRecord> historyItems = new ArrayList<SearchRecord>();
	
	public CustomPageIndicator pageIndicator;
	private UnderlinePageIndicator underlineIndicator;
	private ViewPager viewPager;
	List<View> pageViews;
	/**
	 * The number of tab titles fixes the size of tabWidths.
	 */
	String[] tabNames = new String[] { "电视应用", "大屏看片" };
	private int[] tabWidths = new int[tabNames.length];
	int pageCount = 0;
	PagerAdapter pagerAdapter = null;
	private View maskView;
	
	SearchResultFragment appResults;
	int currentTab;
	
	PullStateListener tabClickListener = new SearchTabListener(this);
	Handler handler = new SearchResultHandler(this);
	
	private KeywordsAdapter historyAdapter = new KeywordsAdapter(this);
	View.OnFocusChangeListener focusListener = new SearchFocusListener(this);
	
	public MenuItem searchMenuItem;
	
	/**
	 * Stays null until suggestions first have a match, then it is reused for every later show.
	 */
	public PopupWindow historyPopup;
	/**
	 * Current dropdown matches, written by filterHistory; showSuggestions notifies historyAdapter
	 * after they change.
	 */
	String[] historyKeywords;
	
	/**
	 * Builds the history popup: a list bound to historyAdapter, its width fixed to the width
	 * measured when the popup was first needed.
	 */
	private void createPopup(int windowWidth) {
		View v = getLayoutInflater().inflate(R.layout.search_listview, null);
		ListView listView = (ListView) v.findViewById(R.id.listview);
		listView.setAdapter(historyAdapter);
		
		historyPopup = new PopupWindow(v, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		historyPopup.setBackgroundDrawable(new BitmapDrawable());  
		historyPopup.setOutsideTouchable(false);
		historyPopup.setWidth(windowWidth);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		parseIntent();
		initActionBar();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A null token removes every callback and message queued on this activity's handler before
		// the resource controller is released.
		handler.removeCallbacksAndMessages(null);
		resourceResults.release();
	}

	/**
	 * Launches the screen with a keyword and a normalised type. In debug mode type 0 maps to 1 and
	 * any other value to 2; otherwise only 2 stays 2 and every other value becomes 1. For example,
	 * type 1 gives 2 with debug on and 1 with it off.
	 */
	public static void start(Activity activity, String keyword, int type) {
		Intent intent = new Intent(activity, SearchIndexActivity.class);
		
		SettingsManager.getInstance();
		if (SettingsManager.getInstance().isDebugEnabled()) {
			intent.putExtra("type", (type == 0) ? 1 : 2);
		} else {
			intent.putExtra("type", (type == 2) ? 2 : 1);
		}
		intent.putExtra("keyword", keyword);
		
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.translate_between_interface_right_in,
				R.anim.translate_between_interface_left_out);
	}

	void showSuggestions(SearchView searchView, CharSequence s) {
		historyKeywords = filterHistory(s.toString());
		historyAdapter.notifyDataSetChanged();
		
        // The SearchView's first child is cast to a ViewGroup. The first LinearLayout inside it
        // sets the popup's width and x offset; if none is found, the defaults of 280 dp and 6 dp
        // apply.
        ViewGroup parent = (ViewGroup) searchView.getChildAt(0);
        int width = DensityUtil.dip2px(getApplication(), 280.0f);
        int offset = DensityUtil.dip2px(getApplication(), 6.0f);
        for (int i=0; i<parent.getChildCount(); i++) {
			View view = parent.getChildAt(i);
			if (view instanceof LinearLayout) {
				width = view.getMeasuredWidth();
				offset = (int) view.getX();
				break;
			}
		}

		// With no input or no match, a popup that is showing is dismissed and nothing else
		// happens.
		if (historyKeywords == null || historyKeywords.length == 0) {
			if (historyPopup != null && historyPopup.isShowing()) {
				historyPopup.dismiss();
			}
			return;
		}

		// width only matters here, so later shows keep the width from the first one.
		if (historyPopup == null) {
			createPopup(width);
		}
		
		historyPopup.showAsDropDown(searchView, offset, 0);
	}
	
	@SuppressLint("NewApi")
	private void initViews() {
		setContentView(R.layout.search_index_activity);
		inflater = getLayoutInflater();
		
		resultLayout = findViewById(R.id.ly_search_result);
		appLayout = findViewById(R.id.ly_keyword_app);
		videoLayout = findViewById(R.id.ly_keyword_video);
		
		appLayout.setVisibility(View.GONE);
		videoLayout.setVisibility(View.GONE);
		
		appHotKeys = (NewHotKeyView) this.findViewById(R.id.bubble_layout_container);
		resHotKeys = (NewHotKeyView) this.findViewById(R.id.bubble_layout_container_res);
		
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		viewPager.setPageMargin(0);
		
		pageViews = new ArrayList<View>();
        // Both pages inflate the same list layout; view1 goes to the app results and view2 to the
        // resource controller, matching the tab order.
        View view1 = inflater.inflate(R.layout.search_result_list, null);
        View view2 = inflater.inflate(R.layout.search_result_list, null);
        pageViews.add(0, view1);
        pageViews.add(1, view2);

        appResults = new SearchResultFragment(this, view1);
        resourceResults = new SearchController(this, view2);
        
        pagerAdapter = new IndicatorPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(1);
        pageIndicator = (CustomPageIndicator) findViewById(R.id.indicator);
        pageIndicator.setViewPager(viewPager);
        pageIndicator.setOnTabClickListener(tabClickListener);
        underlineIndicator = (UnderlinePageIndicator)findViewById(R.id.underline_indicator);
        underlineIndicator.setViewPager(viewPager);
        underlineIndicator.setFades(false);
        underlineIndicator.setSelectedColor(getResources().getColor(R.color.home_pageIndicator_underline));
        underlineIndicator.setOnPageChangeListener(new TabPageChangeListener(this));
        
        maskView = findViewById(R.id.mask);
        // Starts the mask hidden, the same state a dismissed device popup leaves.
        onPopupDismiss();
        
        // This must run after the pager adapter is set, because hideHotKeys removes page 1 and
        // notifies that adapter.
        if (SettingsManager.getInstance().getRewardStep() == 0) {
			hideHotKeys();
		}
	}
	
	/**
	 * Returns up to five saved keywords that start or end with input, ignoring case, or null when
	 * input is empty, history is absent or nothing matches. For example, history "tv,movie,tvbox"
	 * with input "TV" gives {"tv","tvbox"}. It also overwrites historyKeywords.
	 */
	private String[] filterHistory(String input) {
		if (input == null || "".equals(input)) {
			return null;
		}
		
		SharedPreferences preferences = getSharedPreferences("searchHistory", MODE_PRIVATE);
		String words = preferences.getString("words", null);
		if (words != null) {
			String[] items = words.split(",");
			historyKeywords = items;
			String f = "";
			for (String w : items) {
				if (w.toLowerCase().startsWith(input.toLowerCase())
						|| w.toLowerCase().endsWith(input.toLowerCase())) {
					// Matches are joined with a trailing comma, in the form trimHistory expects.
					f = f + w + ",";
				}
			}
			historyKeywords = trimHistory(f);
			return historyKeywords;
		}
		return null;
	}
	
	private void hideHotKeys() {
		resHotKeys.setVisibility(View.GONE);
		// Only the app page remains after index 1 is removed, so both indicators are hidden as
		// well.
		pageViews.remove(1);
		pagerAdapter.notifyDataSetChanged();
		pageIndicator.setVisibility(View.GONE);
		underlineIndicator.setVisibility(View.GONE);
	}

	/**
	 * Drops the trailing comma, splits, and keeps at most the last five entries, which are the
	 * newest because saveHistory appends. For example, matches a through g give c through g; five
	 * or fewer are returned unchanged.
	 */
	private String[] trimHistory(String input) {
		String[] historyAfter = null;
		if ("".equals(input)) {
			return null;
		} else {
			String histroy = input.substring(0, input.length() - 1);
			String[] historyBefore = histroy.split(",");
			historyAfter = new String[5];
			int size = historyBefore.length;
			if (size > historyAfter.length) {
				for (int i = 0; i < historyAfter.length; i++) {
					historyAfter[i] = historyBefore[(size - historyAfter.length) + i];
				}
			} else {
				historyAfter = historyBefore;
			}
		}
		return historyAfter;
	}
	
	private void parseIntent() {
		requestHotWords();
		
		Intent intent = getIntent();
		if (intent != null) {
			String keyword = intent.getStringExtra("keyword");
			if (keyword != null && !"".equals(keyword)) {
			}
			// A missing extra defaults to 1, which search treats as the app tab.
			searchType = intent.getIntExtra("type", 1);
		}
	}
	
	private void requestHotWords() {
		// The "searchKeyword" request loads app hot words; the "searchResKeyword" request below
		// loads resource ones.
		GetKeywordsRequest req = new GetKeywordsRequest("searchKeyword");
		req.callback = new ActivityResultForwarderA(this);
		RequestDispatcher.getInstance().dispatch(req);
	}
	
	/**
	 * The resource hot words are asked for once the app hot words have come back, unless the
	 * reward step hides the resources.
	 */
	final void onKeywordsLoaded() {
		if (SettingsManager.getInstance().getRewardStep() != 0) {
			requestResHotWords();
		}
	}

	final void requestResHotWords() {
		GetKeywordsRequest req = new GetKeywordsRequest("searchResKeyword");
		req.callback = new ActivityResultForwarderB(this);
		RequestDispatcher.getInstance().dispatch(req);
	}

	public void initActionBar() {
		enableHomeButton(getString(R.string.search));
	}

	/**
	 * Searches the view tree depth-first, descending only into LinearLayout and RelativeLayout
	 * children. Each EditText gets the watcher and the space filter, and the last one found
	 * becomes searchEdit.
	 */
	public void addTextWatchers(View view, TextWatcher watcher) {
		if (!(view instanceof ViewGroup)) {
			return;
		}
		ViewGroup viewGroup = (ViewGroup) view;
		int count = viewGroup.getChildCount();
		for (int i = 0; i < count; i++) {
			View child = viewGroup.getChildAt(i);
			if (child instanceof LinearLayout || child instanceof RelativeLayout) {
				addTextWatchers(child, watcher);
			}
			if (child instanceof EditText) {
				((EditText) child).addTextChangedListener(watcher);
				searchEdit = (EditText) child;
				// setFilters replaces any filters the field already had with the shared space
				// filter alone.
				searchEdit.setFilters(new InputFilter[] { spaceFilter });
			}
			if (child instanceof ImageView) {
				// the third image inside the SearchView is the clear button
				if (imageCount == 2) {
					((ImageView) child).setImageResource(R.drawable.action_search_clear);
				}
				imageCount = imageCount + 1;
			}
		}
	}

	public void customizeSearchView(SearchView searchView) {
		try {
			// Only the right padding changes, to 6 dp; the other sides keep their current values.
			searchView.setPadding(searchView.getPaddingLeft(), searchView.getPaddingTop(),
					DensityUtil.dip2px(getApplication(), 6.0f), searchView.getPaddingBottom());
			
			// SearchView keeps its plate and text field in private fields, reached here by reflection
			Class<?> class1 = searchView.getClass();
			Field field1 = class1.getDeclaredField("mSearchPlate");
			field1.setAccessible(true);
			View searchPlate = (View) field1.get(searchView);
			searchPlate.setBackgroundDrawable(getResources().getDrawable(R.drawable.search_background));
			
			Field field = class1.getDeclaredField("mQueryTextView");
			field.setAccessible(true);
			EditText queryTextView = (EditText) field.get(searchView);

			// The hint mentions resources only when the reward step allows resource search.
			if(SettingsManager.getInstance().getRewardStep() != 0){
				queryTextView.setHint(getString(R.string.search_hint));
			} else {
				queryTextView.setHint(getString(R.string.search_app_hint));
			}
			// The hint is an opaque mid grey and the text a darker grey, both as ARGB literals.
			queryTextView.setHintTextColor(0xff999999);
			queryTextView.setTextColor(0xff333333);
        	queryTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.0f);
			
			// The listener receives the plate so it can react on the plate when the text field's
			// focus changes.
			queryTextView.setOnFocusChangeListener(new SearchPlateFocusListener(this, searchPlate));
			
		} catch (Exception e) {
			// A failure, such as a field missing on some platform version, is only printed;
			// styling applied before the throw stays.
			e.printStackTrace();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.searchview, menu);
		searchMenuItem = menu.findItem(R.id.search);
		searchMenuItem.setOnActionExpandListener(new SearchMenuExpandListener(this));
		// The item is expanded before its action view is read and styled, so the screen opens with
		// the SearchView already open.
		searchMenuItem.expandActionView();
		
		searchView = (SearchView) searchMenuItem.getActionView();
		searchView.setQueryHint(getString(R.string.word_input));
		searchView.setIconifiedByDefault(true);
		searchView.setOnQueryTextListener(queryListener);
		
		addTextWatchers(searchView, new SearchTextWatcher(this));
		
		searchView.setFocusable(true);
		customizeSearchView(searchView);
		
		return true;
	}

	/**
	 * As a field initialiser this is set when the activity is constructed, so it is ready before
	 * onCreateOptionsMenu uses it.
	 */
	SearchView.OnQueryTextListener queryListener = new SearchQueryListener(this);

	/**
	 * Requires onCreateOptionsMenu to have run, because it uses searchMenuItem and searchView. A
	 * null query becomes empty, and the query is set without submitting.
	 */
	public void setSearchQuery(String query) {
		if (query == null) {
			query = "";
		}
		searchMenuItem.expandActionView();
		searchView.setQuery(query, false);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;

		default:
			break;
		}
		// Every menu selection is reported as handled; home closes the screen.
		return true;
	}

	public void search(String query, boolean newSearch, int type) {
		this.fromClick = newSearch;
		appLayout.setVisibility(View.GONE);
		videoLayout.setVisibility(View.GONE);
		resultLayout.setVisibility(View.VISIBLE);
		
		// Pending app-search tasks are cleared before the new app search starts.
		appResults.clearTasks();
		appResults.search(query, type);
		
		if (SettingsManager.getInstance().getRewardStep() != 0) {
			// The resource controller is reset before each resource search.
			resourceResults.reset();
			resourceResults.search(query, type);
		}
		
		// Type 1 selects tab 0 (apps); any other type selects tab 1.
		if(type == 1) {
			pageIndicator.setCurrentItem(0);
		} else {
			pageIndicator.setCurrentItem(1);
		}
		
		//保存搜索过的输入，用于显示下拉搜索历史
		saveHistory(query);
	}

	/**
	 * Records the query in the search history.
	 */
	void saveHistory(String query) {
		// Stores history as one comma-joined string, oldest first. A query already present,
		// matched exactly, is moved to the end; otherwise it is appended. For example, "a,b,c"
		// with "b" becomes "a,c,b".
		SharedPreferences preferences = getSharedPreferences("searchHistory", MODE_PRIVATE);
		SharedPreferences.Editor edit = preferences.edit();
		String words = preferences.getString("words", "");
		if (!"".equals(words)) {
			String[] phrases = words.split(",");
			for (int i = 0; i < phrases.length; i++) {
				if (phrases[i].equals(query)) {
					String[] a = new String[phrases.length - 1];
					System.arraycopy(phrases, 0, a, 0, i);
					System.arraycopy(phrases, i + 1, a, i, phrases.length - i - 1);
					StringBuilder sb = new StringBuilder();
					for (String string : a) {
						sb.append(string).append(",");
					}
					String suffix = sb.toString();
					// An empty rebuilt list means the query was the only entry, so it is stored
					// alone.
					if ("".equals(suffix)) {
						edit.putString("words", query).commit();
					} else {
						words = suffix + query;
						edit.putString("words", words).commit();
					}
					return;
				}
			}
			// At exactly 1000 entries the oldest is dropped before appending, which keeps the
			// count at 1000.
			if (phrases.length == 1000) {
				words = "";
				for (int i = 1; i < 1000; i++) {
					words = words + phrases[i] + ",";
				}
				words = words + query;
			} else {
				words = words + "," +  query;
			}
			edit.putString("words", words).commit();
		} else {
			edit.putString("words", query).commit();
		}
	}
	
	@Override
	public void finish() {
		super.finish();
		// This slide animation mirrors the one start uses, so the screen leaves the way it came
		// in.
		overridePendingTransition(R.anim.translate_between_interface_left_in, R.anim.translate_between_interface_right_out);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String keyword = null;
		// History rows are recognised by the clicked view's id; any other row indexes hotWords.
		// Positions past the end of either list are ignored.
		if(view.getId() == R.id.search_page_record_layout) {
			if (historyItems != null && position < historyItems.size()) {
				SearchRecord item = historyItems.get(position);
				if (item != null && !"".equals(item.keyword)) {
					keyword = item.keyword;
				}
			}
		} else {
			if (hotWords != null && position < hotWords.size()) {
				KeywordItem item = hotWords.get(position);
				keyword = hotWords.get(position).keyword;
			}
		}
		if (keyword != null && !"".equals(keyword)) {
			// newSearch is false for searches started by tapping a keyword.
			search(keyword, false, searchType);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onPopupShow() {
		// Device popup callbacks toggle the mask: visible while a popup shows, INVISIBLE (still
		// taking layout space) once it is dismissed.
		maskView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onPopupDismiss() {
		maskView.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}
