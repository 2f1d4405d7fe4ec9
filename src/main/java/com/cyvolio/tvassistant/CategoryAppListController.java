/*
 * Loads one category's apps into an XListView page by page. loadAppList reads a cached first page
 * through ResponseCacheManager and sends a network request for the current page. The network
 * result is posted to the handler and applied by onAppListResult, which appends the apps, advances
 * page and caches page 1. page, totalPages and loading are shared with the load-more listener,
 * which uses them to decide whether another page is requested.
 */
package com.cyvolio.tvassistant;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.plugin.common.utils.LogUtil;
import com.cyvolio.downloadprovider.androidutil.NetworkUtil;
import com.cyvolio.tvassistant.common.RequestDispatcher;
import com.cyvolio.tvassistant.common.utils.ToastUtil;
import com.cyvolio.tvassistant.core.DownloadTaskManager;
import com.cyvolio.tvassistant.protocol.AppListRequest;
import com.cyvolio.tvassistant.protocol.GetAppListResponse;
import com.cyvolio.tvassistant.protocol.ResponseCacheManager;
import com.cyvolio.tvassistant.stat.StatBuilder;
import com.cyvolio.tvassistant.ui.LoadingManager;
import com.cyvolio.tvassistant.ui.XListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class CategoryAppListController extends AppListBase {
    AppListAdapter2 adapter;
    int categoryId;
    CategoryAppListActivity categoryActivity;
    Handler handler;
    /**
     * Next page to request, starting at 1; only page 1 shows the loading dialog, reads the cache
     * and clears the list.
     */
    int page = 1;
    /**
     * Set from the totalCount of the last successful response, and 0 before any.
     */
    int totalPages;
    /**
     * True from loadAppList until onAppListResult, so load-more doesn't start a second request for
     * the same page.
     */
    boolean loading;
    XListView listView;
    View noAppTips;
    private View emptyView;

    View parentView;
    LayoutInflater inflater;
    DisplayImageOptions displayOptions;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    ArrayList<String> keywords = null;

    public CategoryAppListController(CategoryAppListActivity activity, View parentView, String categoryIdText) {
        super((Activity) new WeakReference(activity).get());
        this.categoryActivity = activity;
        this.parentView = parentView;
        this.handler = new AppListHandler(this);
        this.inflater = activity.getLayoutInflater();
        initViews();
        registerListeners();
        adapter.notifyDataSetChanged();
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnFail(R.drawable.icon)
                .cacheInMemory()
                .cacheOnDisc()
                .build();

        // Set before loadAppList, because both the request and the cache key from getCacheKey() use
        // categoryId. A non-numeric id makes parseInt throw.
        this.categoryId = Integer.parseInt(categoryIdText);
        loadAppList();
        int runTasks = DownloadTaskManager.getInstance().getActiveCount();
        int totalFailedTasks = DownloadTaskManager.getInstance().countFailedTasks();

        statInfo = new StatBuilder(activity, "category")
                .setType("" + categoryIdText)
                .setResult("" + runTasks)
                .setDetail("" + totalFailedTasks)
                .build();
        register(handler);
    }


    /**
     * Runs on the handler thread. Result code 0 appends any returned apps; any other code shows
     * the no-apps tip and a toast that tells a missing network apart from a timeout.
     */
    void onAppListResult(int error, Object response) {
        loading = false;

        // Only page 1 showed the loading dialog, so only page 1 dismisses it.
        if (page == 1) {
            LoadingManager.dismissLoading();
        }
        listView.stopLoadMore();
        if (error == 0) {
            GetAppListResponse res = (GetAppListResponse) response;
            if (res.apps != null && res.apps.size() > 0) {
                if (page == 1) {
                    // Clearing removes cached entries already on screen, so the network page
                    // replaces them instead of following them.
                    appList.clear();
                    // 加入缓存
                    ResponseCacheManager.getInstance(categoryActivity)
                            .putAsync(getCacheKey(), res, null);

                    listView.setPullLoadEnable(true);
                }

                LogUtil.log("TopicViewController", "getAppListCallback");
                for (GetAppListResponse.AppInfo app : res.apps)
                    LogUtil.log("TopicViewController", "getAppListCallback:"
                            + app.title);

                appList.addAll(res.apps);
                adapter.notifyDataSetChanged();
                noAppTips.setVisibility(View.GONE);
            } else {
                noAppTips.setVisibility(View.VISIBLE);
            }

            // With totalCount 2, page 1 moves page to 2 and paging goes on; after page 2, page
            // becomes 3, which exceeds 2, so setNoMoreData ends paging. With totalCount 0, page
            // stays 1, and since 1 > 0 paging still ends.
            if (page <= res.totalCount) {
                page++;
            }
            totalPages = res.totalCount;

            if (page > totalPages) {
                listView.setNoMoreData();
            }
        } else {
            noAppTips.setVisibility(View.VISIBLE);

            if (!NetworkUtil.isNetworkAvailable(categoryActivity)) {
                ToastUtil.show(categoryActivity, R.string.network_not_available);
            } else {
                ToastUtil.show(categoryActivity, R.string.app_list_network_timeout);
            }
        }

        updateEmptyView();
    }


    /**
     * Must run before loadAppList, which uses emptyView; pull-to-refresh stays off, and load-more
     * is turned on only once a page with apps arrives.
     */
    private void initViews() {
        noAppTips = parentView.findViewById(R.id.noAppTips);
        noAppTips.setVisibility(View.GONE);
        emptyView = parentView.findViewById(R.id.empty);
        emptyView.setVisibility(View.GONE);
        emptyView.setOnClickListener(new EmptyViewClickListener(this));

        listView = (XListView) parentView.findViewById(R.id.appList);
        adapter = new AppListAdapter2(this, categoryActivity, appList, displayOptions);
        listView.setAdapter(adapter);

        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(new AppListLoadMoreListener(this));
    }

    // 加载资源列表
    final void loadAppList() {
        // Page 1 also asks the cache, but the network request is sent either way, so a cached page
        // may show before the fresh one replaces it.
        if (page == 1) {
            LoadingManager.showDefaultLoading(categoryActivity);
        }

        emptyView.setVisibility(View.GONE);
        loading = true;

        if (page == 1) {
            ResponseCacheManager.getInstance(categoryActivity)
                    .getAsync(getCacheKey(), GetAppListResponse.class,
                            new AppListCallback(this));
        }

        AppListRequest r = new AppListRequest();
        r.categoryId = categoryId;
        r.listType = 1000;
        r.pageNo = page;
        r.callback = new AppListRequestListener(this);
        RequestDispatcher.getInstance().dispatch(r);
    }

    // 空界面
    final void updateEmptyView() {
        // Shows the retry view, which reloads the current page when clicked, only when no apps are
        // held.
        if (null == appList || appList.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }


    @Override
    public void destroy() {
        super.destroy();
        unregister();
    }

    /**
     * One key per category, so categoryId 12 gives "category_app_list_12".
     */
    public String getCacheKey() {
        return "category_app_list" + "_" + categoryId;
    }

    @Override
    public void onAppStateChanged() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onTaskStateChanged() {
        adapter.notifyDataSetChanged();
    }

    private final String cacheKeyPrefix = "category_app_list";
}
