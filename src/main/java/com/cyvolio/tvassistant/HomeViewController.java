/*
 * Drives the home screen: a paged app list under two headers, a topic gallery of four slots and a
 * category strip. Each data set is read first from ResponseCacheManager and, as needed, from
 * RequestDispatcher. The callback classes post every result onto handler, so the handle*Result
 * methods change appList, categories and views on that handler's thread. Successful non-empty
 * responses are written back under HOME_LIST_KEY, HOME_CATEGORY_KEY and HOME_GALLERY_KEY. The
 * fields page, pageCount and appListRequesting track list paging, and firstLoad gates
 * updateEmptyState.
 */
package com.cyvolio.tvassistant;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.plugin.common.utils.LogUtil;
import com.cyvolio.downloadprovider.androidutil.DensityUtil;
import com.cyvolio.downloadprovider.androidutil.NetworkUtil;
import com.cyvolio.tvassistant.common.RequestDispatcher;
import com.cyvolio.tvassistant.common.utils.ToastUtil;
import com.cyvolio.tvassistant.core.DownloadTaskManager;
import com.cyvolio.tvassistant.protocol.AppCategoryInfo;
import com.cyvolio.tvassistant.protocol.AppCategoryRequest;
import com.cyvolio.tvassistant.protocol.AppCategoryResponse;
import com.cyvolio.tvassistant.protocol.AppGalleryRequest;
import com.cyvolio.tvassistant.protocol.AppGalleryResponse;
import com.cyvolio.tvassistant.protocol.AppListRequest;
import com.cyvolio.tvassistant.protocol.GalleryItem;
import com.cyvolio.tvassistant.protocol.GetAppListResponse;
import com.cyvolio.tvassistant.protocol.GetAppListResponse.AppInfo;
import com.cyvolio.tvassistant.protocol.ResponseCacheManager;
import com.cyvolio.tvassistant.stat.StatBuilder;
import com.cyvolio.tvassistant.ui.LoadingManager;
import com.cyvolio.tvassistant.ui.XListView;

import java.util.ArrayList;

/**
 * 首页
 */
public class HomeViewController extends AppListBase {

	/**
	 * Created in the constructor, so posted results run on the thread that built this controller;
	 * it is also handed to register and released by unregister.
	 */
	Handler handler;
	MainActivity activity;
	LayoutInflater inflater;
	View rootView;

	XListView listView;

	/**
	 * Next page to request, starting at 1. Page 1 also shows the loading dialog and reads the
	 * cached list. It advances only after a successful reply.
	 */
	int page = 1;
	/**
	 * Sent as the request's categoryId; the request's own listType is always 2000.
	 */
	int listType;

	/**
	 * Copied from the last successful reply's totalCount; once page exceeds it, load-more stops
	 * asking the network.
	 */
	int pageCount;

	/**
	 * True from dispatch until handleAppListResult runs, so ListLoadListener does not start a
	 * second page request meanwhile.
	 */
	boolean appListRequesting;

	private LinearLayout categoryLayout;
	/**
	 * Items of the last non-empty gallery response; only the first four are bound to slots.
	 */
	private ArrayList<GalleryItem> galleryItems;

	AppListAdapter2 adapter;

	DisplayImageOptions iconOptions;

	protected ImageLoader imageLoader = ImageLoader.getInstance();

	public HomeViewController(MainActivity activity, View view, int listType) {
		super(activity);
		this.activity = activity;

		rootView = view;
		handler = new HomeMessageHandler(this);
		inflater = activity.getLayoutInflater();


		// Must run before the adapter call and the loads below, because it creates listView,
		// emptyView, noAppTipsView and adapter, which they use.
		initViews();

		this.listType = listType;

		adapter.notifyDataSetChanged();

		iconOptions = new DisplayImageOptions.Builder().showImageOnFail(R.drawable.icon).cacheInMemory()
				.cacheOnDisc().build();

		loadingOptions = new DisplayImageOptions.Builder().showImageOnFail(R.drawable.default_loading_icon)
				.showImageOnLoading(R.drawable.default_loading_icon)
				.showImageForEmptyUri(R.drawable.default_loading_icon).cacheInMemory().cacheOnDisc().build();

		// firstLoad true keeps updateEmptyState from showing the empty view until the first app
		// list reply arrives.
		firstLoad = true;
		galleryRequesting = true;

		loadAppList();

		loadGallery();

		registerListeners();

		// The active and failed download counts become the result and detail of this page's stat
		// entry.
		int activeCount = DownloadTaskManager.getInstance().getActiveCount();
		int failedCount = DownloadTaskManager.getInstance().countFailedTasks();
		statInfo = new StatBuilder(activity, "main").setResult("" + activeCount)
				.setDetail("" + failedCount).build();
		register(handler);
	}

	/**
	 * Replaces the category list and redraws the tiles only for a successful non-empty response; a
	 * failed or empty result leaves the current tiles as they are. Only network results pass
	 * writeCache true, so cached data is not stored again.
	 */
	void handleCategoryResult(int error, AppCategoryResponse response, boolean writeCache) {
		if (error == 0 && response != null && response.categories != null && response.categories.size() > 0) {
			if (writeCache) {
				ResponseCacheManager.getInstance(activity).putAsync("HOME_CATEGORY_KEY", response, null);
			}
			LogUtil.log("HomeViewController", "fresh ui");
			categories.clear();
			categories.addAll(response.categories);
			fillCategoryViews();
		}
	}

	private ArrayList<AppCategoryInfo> categories = new ArrayList<AppCategoryInfo>();

	View topicView;

	ImageView topicImage1, topicImage2, topicImage3, topicImage4;

	View topicLayout1, topicLayout2, topicLayout3, topicLayout4;

	/**
	 * Applies one page of the app list. Page 1 replaces appList, caches the response and shows the
	 * list; later pages append. On error only a toast is shown, chosen by whether the network is
	 * available, and page is left unchanged, so the same page is asked for again next time.
	 */
	void handleAppListResult(int error, Object result) {
		// Cleared first so a later load-more can request again, whatever this reply holds.
		appListRequesting = false;
		listView.stopLoadMore();

		if (page == 1) {
			LoadingManager.dismissLoading();
		}
		if (error == 0) {
			GetAppListResponse list = (GetAppListResponse) result;

			if (list.apps != null && list.apps.size() > 0) {
				if (page == 1) {
					appList.clear();

					// 缓存app列表
					ResponseCacheManager.getInstance(activity).putAsync("HOME_LIST_KEY", list, null);

					listView.setVisibility(View.VISIBLE);
					listView.setPullLoadEnable(true);
				}
				appList.addAll(list.apps);
				adapter.notifyDataSetChanged();

				noAppTipsView.setVisibility(View.GONE);
			} else {
				// we need show noAppTips
				noAppTipsView.setVisibility(View.VISIBLE);
				// An empty page hides the list and shows the no-apps tip; a visible tip also stops
				// updateEmptyState from showing the retry view.
				listView.setVisibility(View.GONE);
			}

			// Example: after page 3 with totalCount 3, page becomes 4, which exceeds pageCount, so
			// the list is told there is no more data.
			if (page <= list.totalCount) {
				// next page count
				page++;
			}
			pageCount = list.totalCount;

			if (page > pageCount) {
				listView.setNoMoreData();
			}
		} else {
			// network error
			if (!NetworkUtil.isNetworkAvailable(activity)) {
				ToastUtil.show(activity, R.string.network_not_available);
			} else {
				ToastUtil.show(activity, R.string.app_list_network_timeout);
			}
		}
		// Cleared after the first reply, success or error, so updateEmptyState can now decide.
		firstLoad = false;

		updateEmptyState();
	}

	View noAppTipsView;

	private DisplayImageOptions loadingOptions;

	View emptyView;

	/**
	 * Reveals one topic slot, loads its icon asynchronously through TopicImageLoadingListener,
	 * which rounds the corners, and makes the slot open the item's target on click.
	 */
	private void bindTopicItem(ImageView imgView, View layout, GalleryItem galleryItem) {
		imgView.setVisibility(View.VISIBLE);
		layout.setVisibility(View.VISIBLE);

		imageLoader.loadImage(galleryItem.icon, new TopicImageLoadingListener(this, imgView));
		layout.setOnClickListener(new TopicItemClickListener(this, galleryItem));
	}

	/**
	 * Binds gallery items to the four topic slots in order, ignoring a fifth or later item. Slots
	 * with no item keep their earlier state, which is hidden at first. A failed or empty response
	 * changes no slot.
	 */
	void handleGalleryResult(int error, Object result) {
		if (error == 0) {
			AppGalleryResponse gallery = (AppGalleryResponse) result;

			if (gallery.items != null && gallery.items.size() > 0) {
				// 缓存topic
				ResponseCacheManager.getInstance(activity).putAsync("HOME_GALLERY_KEY", gallery, null);

				galleryItems = gallery.items;

				// Images and layouts are paired by index, so item i fills image i inside layout i.
				ImageView[] imgArray = new ImageView[] { topicImage1, topicImage2, topicImage3, topicImage4 };

				View[] layouts = new View[] { topicLayout1, topicLayout2, topicLayout3, topicLayout4 };

				int i = 0;
				for (GalleryItem galleryItem : galleryItems) {
					// 只有4个topic位置
					if (i >= imgArray.length) {
						break;
					}
					bindTopicItem(imgArray[i], layouts[i], galleryItem);
					i++;
				}
			}
		}
		// Cleared in every case, success or failure.
		galleryRequesting = false;

		updateEmptyState();
	}

	/**
	 * RetryClickListener2 sets both flags back to true before it reloads.
	 */
	boolean galleryRequesting = true, firstLoad = true;

	/**
	 * Finds the views and wires the list. Pull-to-refresh is off, and load-more stays off until
	 * data arrives. The topic header is added before the category header, so it sits above it, and
	 * the adapter is set after both headers.
	 */
	private void initViews() {
		emptyView = rootView.findViewById(R.id.empty);
		emptyView.setVisibility(View.GONE);
		emptyView.setOnClickListener(new RetryClickListener2(this));

		listView = (XListView) rootView.findViewById(R.id.appList);
		noAppTipsView = rootView.findViewById(R.id.noAppTips);
		noAppTipsView.setVisibility(View.GONE);

		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(new ListLoadListener(this));
		initTopicViews();
		listView.addHeaderView(topicView);

		initCategoryHeader();
		adapter = new AppListAdapter2(this, activity, appList, iconOptions);
		listView.setAdapter(adapter);
	}

	/**
	 * Inflates the category strip, adds it as a list header and starts loading categories.
	 * Children 0 to 3 become tiles in fillCategoryViews, while child 4 and the strip's own
	 * background open the full category screen.
	 */
	private void initCategoryHeader() {
		View categoryView = inflater.inflate(R.layout.home_category_entry, null);
		categoryLayout = (LinearLayout) categoryView.findViewById(R.id.entry);
		categoryLayout.setOnClickListener(new CategoryClickListener(this));
		listView.addHeaderView(categoryView);
		View categoryEntry = categoryLayout.getChildAt(4);
		categoryEntry.setOnClickListener(new CategoryMoreClickListener(this));

		loadCategoryData();
	}

	/**
	 * Reads categories from the cache; CategoryCacheCallback2 shows them and calls
	 * loadCategoryDataFromNetwork when the cache is missing, empty or over six hours old.
	 */
	private void loadCategoryData() {
		LogUtil.log("HomeViewController", "loadCategoryData");
		ResponseCacheManager.getInstance(activity).getAsync("HOME_CATEGORY_KEY",
				AppCategoryResponse.class, new CategoryCacheCallback2(this));
	}

	/**
	 * Dispatches a category request whose result returns through CategoryNetCallback and is cached
	 * on success.
	 */
	final void loadCategoryDataFromNetwork() {
		LogUtil.log("HomeViewController", "loadCategoryDataFromNetWork");
		AppCategoryRequest request = new AppCategoryRequest();
		request.callback = new CategoryNetCallback(this);
		RequestDispatcher.getInstance().dispatch(request);
	}

	/**
	 * Fills at most four tiles, each a group whose child 0 is the icon and child 1 the title. With
	 * two categories, tiles 2 and 3 keep their current content.
	 */
	private void fillCategoryViews() {
		for (int bit = 0; bit < categories.size() && bit < 4; bit++) {
			AppCategoryInfo category = categories.get(bit);
			ViewGroup pane = (ViewGroup) categoryLayout.getChildAt(bit);
			ImageView image = (ImageView) pane.getChildAt(0);
			TextView text = (TextView) pane.getChildAt(1);
			ImageLoader.getInstance().displayImage(category.icon, image, loadingOptions);
			text.setText(category.title);
			pane.setOnClickListener(new CategoryItemClickListener2(this, category));
		}
	}

	/**
	 * 准备推荐Topic的View-----初始化控件并将图片设置为不可见，点击事件也不可响应，默认4个view都不可见
	 */
	private void initTopicViews() {
		topicView = inflater.inflate(R.layout.home_topic_item, null);

		topicImage1 = (ImageView) topicView.findViewById(R.id.home_topic_textView_1);
		topicImage2 = (ImageView) topicView.findViewById(R.id.home_topic_textView_2);
		topicImage3 = (ImageView) topicView.findViewById(R.id.home_topic_textView_3);
		topicImage4 = (ImageView) topicView.findViewById(R.id.home_topic_textView_4);
		topicImage1.setVisibility(View.GONE);
		topicImage2.setVisibility(View.GONE);
		topicImage3.setVisibility(View.GONE);
		topicImage4.setVisibility(View.GONE);

		topicLayout1 = topicView.findViewById(R.id.home_topic_layout_1);
		topicLayout2 = topicView.findViewById(R.id.home_topic_layout_2);
		topicLayout3 = topicView.findViewById(R.id.home_topic_layout_3);
		topicLayout4 = topicView.findViewById(R.id.home_topic_layout_4);

		topicLayout1.setVisibility(View.GONE);
		topicLayout2.setVisibility(View.GONE);
		topicLayout3.setVisibility(View.GONE);
		topicLayout4.setVisibility(View.GONE);

		sizeTopicLayouts();
	}

	/**
	 * 按屏幕宽度重新设置topic区域的高度
	 */
	private void sizeTopicLayouts() {
		// Each topic row's height is half of the screen width less 30dp, divided by 1.94. For
		// example, 1080 px wide with 30dp as 60 px gives (1080 - 60) / 2 = 510, and 510 / 1.94
		// truncates to 262 px.
		int width = activity.getWindowManager().getDefaultDisplay().getWidth();

		int mainTopicHeight = (int) ((width - DensityUtil.dip2px(activity, 30)) / 2 / 1.94);

		View topicLayoutLeft = topicView.findViewById(R.id.home_topic_linearLayout_1);
		topicLayoutLeft.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mainTopicHeight));

		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mainTopicHeight);
		// Only the second row gets a 10dp top margin, spacing it from the first.
		params2.setMargins(0, DensityUtil.dip2px(activity, 10), 0, 0);// 设置边距!!!

		View topicLayoutRight = topicView.findViewById(R.id.home_topic_linearLayout_2);
		topicLayoutRight.setLayoutParams(params2);
	}

	/**
	 * 执行列表请求
	 * 如果是第一页，需要先从缓存拿一遍数据显示
	 */
	final void loadAppList() {
		// Hides the empty view and marks a request in flight. For page 1 it also shows the loading
		// dialog and reads the cached list next to the network request. AppListCacheRunnable uses
		// that cache only if appList is still empty. Later pages go only to the network.
		emptyView.setVisibility(View.GONE);
		appListRequesting = true;

		if (page == 1) {// 请求第一页，需要先从缓存拿一遍数据显示
			LoadingManager.showDefaultLoading(activity);

			ResponseCacheManager.getInstance(activity).getAsync("HOME_LIST_KEY", GetAppListResponse.class,
					new AppListCacheCallback(this));
		}

		// pageNo is the current page, which only handleAppListResult advances; the result returns
		// through AppListCallback3.
		AppListRequest listRequest = new AppListRequest();
		listRequest.listType = 2000;
		listRequest.categoryId = listType;
		listRequest.pageNo = page;
		listRequest.callback = new AppListCallback3(this);
		RequestDispatcher.getInstance().dispatch(listRequest);
	}

	/**
	 * Reads the gallery from the cache first; GalleryCacheCallback decides whether to also ask the
	 * network.
	 */
	final void loadGallery() {
		// 获取缓存的数据
		ResponseCacheManager.getInstance(activity).getAsync("HOME_GALLERY_KEY", AppGalleryResponse.class,
				new GalleryCacheCallback(this));
	}

	/**
	 * Dispatches a gallery request whose result returns through GalleryNetCallback to
	 * handleGalleryResult.
	 */
	final void loadGalleryFromNetwork() {
		AppGalleryRequest requst = new AppGalleryRequest();
		requst.callback = new GalleryNetCallback(this);
		RequestDispatcher.getInstance().dispatch(requst);
	}

	/**
	 * 列表数据请求完成后，根据列表是否为空显示或隐藏空态提示
	 */
	private void updateEmptyState() {
		// 当自己的数据全部请求完成了，才能决定空态的显示或隐藏
		if (!firstLoad && noAppTipsView.getVisibility() == View.GONE) {
			// For example, a network error on the first page leaves appList empty unless the cache
			// filled it, so the list is hidden and the retry view is shown.
			if (appList == null || appList.size() == 0) {
				// 判断请求的数据全部为空时，才能显示空态
				emptyView.setVisibility(View.VISIBLE);

				listView.setVisibility(View.GONE);
			} else {
				// 当自己的数据不全为空时，要隐藏空态
				emptyView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Scrolls back to position 0, which is the topic header because it was added first.
	 */
	public void onTabReselected() {
		if (listView != null) {
			listView.setSelection(0);
		}
	}

	@Override
	public void refreshUi() {
		for (AppInfo app : appList) {
			app.setTag(null);
		}

		adapter.notifyDataSetChanged();
	}

	@Override
	public void refreshList() {
		// May be called from any thread; the redraw is moved to the UI thread and skipped once
		// release has cleared the adapter.
		activity.runOnUiThread(new NotifyAdapterRunnable(this));
	}

	@Override
	public void release() {
		// Drops the activity and adapter references and undoes the register call made in the
		// constructor.
		super.release();
		activity = null;
		if (adapter != null) {
			adapter = null;
		}
		unregister();
	}

	@Override
	public boolean hasCustomAction() {
		return true;
	}

	@Override
	public void onEmptyAction() {
		// The empty-state action switches the main activity to its home tab.
		activity.switchToHomeTab();
	}
}
