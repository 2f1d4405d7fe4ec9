/*
 * Runs the app search and pages its results into an XListView. search shows a loading indicator,
 * takes the one-permit searchLock and sends a request for the page in nextPage. The reply is
 * posted to handler, where handleSearchResult appends apps to the inherited appList and advances
 * nextPage before the lock is released. Only one search can be in flight, and results accumulate
 * until clearTasks empties the list and resets paging.
 */
package com.cyvolio.tvassistant.search;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyvolio.downloadprovider.androidutil.NetworkUtil;
import com.cyvolio.tvassistant.AppListBase;
import com.cyvolio.tvassistant.R;
import com.cyvolio.tvassistant.common.RequestDispatcher;
import com.cyvolio.tvassistant.common.utils.ToastUtil;
import com.cyvolio.tvassistant.core.DownloadTaskManager;
import com.cyvolio.tvassistant.protocol.SearchAppRequest;
import com.cyvolio.tvassistant.protocol.SearchAppResponse;
import com.cyvolio.tvassistant.stat.StatBuilder;
import com.cyvolio.tvassistant.ui.LoadingManager;
import com.cyvolio.tvassistant.ui.XListView;

import java.util.concurrent.Semaphore;

public class SearchResultFragment extends AppListBase {
    Handler handler = new Handler();

    XListView listView;

    private AppListAdapter adapter = new AppListAdapter(this);

    LayoutInflater inflater;

    /**
     * The page to request next; it starts at 1 and grows by one per successful reply until it
     * passes the total.
     */
    int nextPage = 1;

    String keyword;

    SearchIndexActivity searchActivity;

    protected ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * Holds one permit: taken in search and given back by SearchResponseRunnable after the reply
     * is handled.
     */
    final Semaphore searchLock = new Semaphore(1);

    private View noResultView;

    private View noResultImage;

    int totalPage;

    public SearchResultFragment(SearchIndexActivity searchActivity, View root) {
        super(searchActivity);
        this.searchActivity = searchActivity;
        listView = (XListView) root.findViewById(R.id.result);
        noResultView = root.findViewById(R.id.noSearchResultView);
        noResultImage = root.findViewById(R.id.ivNoResult);
        noResultImage.setOnClickListener(new RetrySearchClickListener(this));
        listView.setAdapter(adapter);
        listView.setPullRefreshEnable(false);
        // Both pull gestures start off; load-more is switched on by the first successful reply.
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(new LoadMoreListener(this));
        inflater = searchActivity.getLayoutInflater();

        // The current active and failed download counts go into the inherited statInfo that
        // SearchItemClickListener reports.
        int activeCount = DownloadTaskManager.getInstance()
                .getActiveCount();
        int failedCount = DownloadTaskManager.getInstance()
                .countFailedTasks();
        statInfo = new StatBuilder(searchActivity, "search")
                .setResult("" + activeCount).setDetail("" + failedCount)
                .build();
    }

    void handleSearchResult(int what, SearchAppResponse response, int nextPage) {

        LoadingManager.dismissLoading();
        // Turning focusable off drops the search view's focus, and focusable in touch mode turns
        // it back on so a later tap can refocus it.
        searchActivity.searchView.setFocusable(false);
        searchActivity.searchView.setFocusableInTouchMode(true);
        listView.stopLoadMore();
        if (searchActivity.historyPopup != null && searchActivity.historyPopup.isShowing()) {
            searchActivity.historyPopup.dismiss();
        }
        // A what of 0 means success, and response must then be non-null because totalPages is read
        // from it.
        if (what == 0) {
            listView.setOnItemClickListener(new SearchItemClickListener(this));
            if (this.nextPage == 1) {
                listView.setPullLoadEnable(true);
            }
            // With totalPages 3, replies move nextPage from 1 to 2, 2 to 3 and 3 to 4, and 4 ends
            // paging; with totalPages 0, nextPage stays at 1.
            if (this.nextPage <= response.totalPages) {
                this.nextPage++;
            }
            if (response.apps != null && response.apps.size() > 0) {
                noResultView.setVisibility(View.GONE);
                this.appList.addAll(response.apps);
                adapter.notifyDataSetChanged();
                refreshList();
            } else {
                noResultView.setVisibility(View.VISIBLE);
                // This check uses the page argument carried by the callback, not the field.
                if (nextPage == 1) {
                    ToastUtil.showToast(searchActivity,
                            R.string.no_search_result);
                }
            }

            totalPage = response.totalPages;
            Log.e("search", "nextpage===" + this.nextPage);
            Log.e("search", "totalpage===" + totalPage);
            // Past the last page, a multi-page result shows the no-more-data state, while one page
            // or none switches load-more off entirely.
            if (this.nextPage > totalPage) {
                if (totalPage > 1) {
                    listView.setNoMoreData();
                } else {
                    listView.setPullLoadEnable(false);
                }
            }
        } else {
            // On failure, the toast tells a missing network apart from a timeout, and the list is
            // left unchanged.
            if (!NetworkUtil.isNetworkAvailable(searchActivity)) {
                ToastUtil.showToast(searchActivity,
                        R.string.network_not_available);
            } else {
                ToastUtil.showToast(searchActivity,
                        R.string.app_list_network_timeout);
            }
        }
    }

    public void clearTasks() {
        appList.clear();
        nextPage = 1;
        listView.resetLoadMore();
        listView.stopRefresh();
        adapter.notifyDataSetChanged();
    }

    public void search(String key, int nextPage) {
        if (TextUtils.isEmpty(key)) {
            ToastUtil.showToast(searchActivity, R.string.word_input);
            return;
        }
        LoadingManager.showLoadingWithTextRes(searchActivity,
                R.string.search_hotkey_loading);
        // While another search holds the lock only a toast appears, and the loading indicator
        // stays up until that search's reply dismisses it.
        if (!searchLock.tryAcquire()) {
            ToastUtil.showToast(searchActivity, R.string.search_click_fast);
        } else {
            // The keyword is kept only for accepted requests, so retry and load-more reuse the
            // last one sent.
            this.keyword = key;
            SearchAppRequest request = new SearchAppRequest();
            request.keyword = key;
            request.pageNo = this.nextPage;
            request.callback = new SearchResponseCallback(this, nextPage);

            RequestDispatcher.getInstance().send(request);
        }
    }

    public void onRefresh() {
        // With keyword set to null, a later retry or load-more hits the empty-key check in search
        // and shows a prompt instead of sending.
        keyword = null;
    }

    @Override
    public void refreshUi() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void refreshList() {
        adapter.notifyDataSetChanged();
    }

    public void scrollToTop() {
        if (listView != null) {
            listView.setSelection(0);
        }
    }
}
