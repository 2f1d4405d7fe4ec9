/*
 * Shows the category list. loadData reads the cached categories first, and CategoryCacheCallback
 * falls back to, or adds, a network request through loadCategoriesFromNetwork. Both paths end in
 * onCategoriesResult on the handler's thread, which merges hidden flags from the current list into
 * network data, caches it under "CATEGORY_KEY" and replaces categories for CategoryAdapter.
 * Clicking a category marks it hidden and rewrites the cache, so its badge stays off until a newer
 * updateTime arrives. initViews runs before loadData because results use adapter and emptyView.
 */
package com.cyvolio.tvassistant;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.plugin.common.utils.LogUtil;
import com.cyvolio.downloadprovider.androidutil.NetworkUtil;
import com.cyvolio.tvassistant.common.RequestDispatcher;
import com.cyvolio.tvassistant.common.utils.DataChangeListener;
import com.cyvolio.tvassistant.common.utils.ListenerRegistry;
import com.cyvolio.tvassistant.common.utils.ToastUtil;
import com.cyvolio.tvassistant.protocol.AppCategoryInfo;
import com.cyvolio.tvassistant.protocol.AppCategoryRequest;
import com.cyvolio.tvassistant.protocol.AppCategoryResponse;
import com.cyvolio.tvassistant.protocol.ResponseCacheManager;
import com.cyvolio.tvassistant.ui.LoadingManager;

import java.util.ArrayList;
import java.util.List;

public class CategoryController {
    Activity activity;
    /**
     * Created on the thread that constructs the controller; cached and network results are posted
     * to it.
     */
    Handler handler = new CategoryHandler(this);
    DisplayImageOptions displayOptions;
    DataChangeListener dataListener = new CategoryDataChangeListener(this);
    ListView categoryList;
    View emptyView;
    private View rootView;
    /**
     * Backs CategoryAdapter directly and is replaced as a whole by onCategoriesResult.
     */
    public List<AppCategoryInfo> categories = new ArrayList<AppCategoryInfo>();
    private CategoryAdapter adapter;
    LayoutInflater inflater;

    public CategoryController(Activity act, View view) {
        activity = act;
        rootView = view;
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.category_default_item)
                .showImageForEmptyUri(R.drawable.category_default_item)
                .showImageOnFail(R.drawable.category_default_item)
                .cacheInMemory().cacheOnDisc().build();
        initViews();
        loadData();
        registerDataListener();
    }

    /**
     * fromNetwork is true for network data that should be merged and cached, and false for data read from
     * cache. displayToast controls the error toasts only.
     */
    final void onCategoriesResult(int resultCode,
                                  AppCategoryResponse response, boolean displayToast,
                                  boolean fromNetwork) {
        LoadingManager.dismissLoading();

        if (resultCode == 0) {
            if (response != null && response.categories != null
                    && response.categories.size() > 0) {
                // If the shown category 5 has hidden true and updateTime 100, a network copy of 5
                // with updateTime 100 becomes hidden, while one with updateTime 120 keeps its own
                // hidden value, so a newer update can bring the badge back.
                if (fromNetwork) {
                    LogUtil.log("CategoryController", "save new catogory data");
                    for (AppCategoryInfo info : categories) {
                        for (AppCategoryInfo localInfo : response.categories) {
                            if (localInfo.categoryId == info.categoryId) {
                                if (localInfo.updateTime <= info.updateTime) {
                                    localInfo.hidden = info.hidden;
                                }
                                // Stops at the first matching id; network categories missing from
                                // the old list keep their own flag.
                                break;
                            }
                        }
                    }

                    // Only network data is written back; data read from the cache is not saved
                    // again.
                    ResponseCacheManager.getInstance(activity).putAsync(
                            "CATEGORY_KEY", response, null);
                }
                LogUtil.log("CategoryController", "fresh ui");
                categories.clear();
                categories.addAll(response.categories);
                adapter.notifyDataSetChanged();
            } else {
                // An empty or null response leaves the current categories on screen and only
                // refreshes the empty view.
                updateEmptyView();
            }
        } else {
            updateEmptyView();
            // The retry view passes true; loads started from the cache callback pass false and
            // show no toast.
            if (displayToast) {
                if (!NetworkUtil.isNetworkAvailable(activity)) {
                    ToastUtil.show(activity, R.string.network_not_available);
                } else {
                    ToastUtil.show(activity, R.string.app_list_network_timeout);
                }
            }
        }
    }

    void openCategory(AppCategoryInfo info) {
        CategoryAppListActivity.start(activity, info.categoryId + "",
                info.title);
    }

    void loadCategoriesFromNetwork(boolean showError) {
        LogUtil.log("CategoryController", "loadCategoryDataFromNetWork");

        AppCategoryRequest req = new AppCategoryRequest();
        req.callback = new CategoryNetworkCallback(this, showError);
        RequestDispatcher.getInstance().dispatch(req);
    }

    final void loadCategoriesFromCache() {
        LogUtil.log("CategoryController", "loadCategoryData");
        ResponseCacheManager.getInstance(activity).getAsync("CATEGORY_KEY",
                AppCategoryResponse.class, new CategoryCacheCallback(this));
    }

    private void updateEmptyView() {
        // Deferred through the handler; UpdateEmptyViewRunnable also dismisses the loading dialog.
        handler.post(new UpdateEmptyViewRunnable(this));
    }

    public void registerDataListener() {
        // dataListener stays in the global ListenerRegistry, holding this controller, until
        // unregisterDataListener is called.
        ListenerRegistry.getInstance().register(dataListener);
    }

    public void unregisterDataListener() {
        ListenerRegistry.getInstance().unregister(dataListener);
    }

    /**
     * Sets hidden on the clicked item and saves a new list holding the same category objects as a
     * fresh response, so the cache records which categories were opened; nothing is re-displayed.
     */
    public void onCategoryClicked(int position) {
        LogUtil.log("CategoryController", "markItemClicked");

        categories.get(position).hidden = true;
        AppCategoryResponse response = new AppCategoryResponse();
        response.returnCode = 0;
        response.categories = new ArrayList<AppCategoryInfo>();
        response.categories.addAll(categories);
        ResponseCacheManager.getInstance(activity).putAsync("CATEGORY_KEY",
                response, null);
    }

    public void loadData() {
        loadCategoriesFromCache();
    }

    public void initViews() {
        emptyView = rootView.findViewById(R.id.empty);
        emptyView.setVisibility(View.GONE);
        emptyView.setOnClickListener(new EmptyRetryClickListener(this));
        categoryList = (ListView) rootView.findViewById(R.id.categoryList);
        inflater = activity.getLayoutInflater();
        adapter = new CategoryAdapter(this);
        categoryList.setAdapter(adapter);
        categoryList.setDividerHeight(0);
        adapter.notifyDataSetChanged();
        categoryList.setOnItemClickListener(new CategoryItemClickListener(this));
    }

    private final String cacheKey = "CATEGORY_KEY";
}
