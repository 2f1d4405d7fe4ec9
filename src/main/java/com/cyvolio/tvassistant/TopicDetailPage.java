/*
 * Shows one topic as a header (image, title and description) above a paged list of its apps.
 * loadData shows a loading indicator, asks the response cache for page 1 asynchronously and always
 * submits a TopicListRequest for the current page. Cache hits come back through
 * TopicAppListCallback and server replies through TopicAppListListener, and both post their work
 * to handler, so list state changes on that handler's thread. page holds the next page to fetch,
 * and loading lets the list listener skip overlapping loads. release nulls the handler and
 * activity so that replies arriving later are dropped.
 */
package com.cyvolio.tvassistant;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyvolio.downloadprovider.androidutil.NetworkUtil;
import com.cyvolio.tvassistant.common.RequestDispatcher;
import com.cyvolio.tvassistant.common.utils.ToastUtil;
import com.cyvolio.tvassistant.core.DownloadTaskManager;
import com.cyvolio.tvassistant.protocol.ResponseCacheManager;
import com.cyvolio.tvassistant.protocol.TopicListRequest;
import com.cyvolio.tvassistant.protocol.TopicListResponse;
import com.cyvolio.tvassistant.stat.StatBuilder;
import com.cyvolio.tvassistant.ui.LoadingManager;
import com.cyvolio.tvassistant.ui.XListView;

/**
 * 专题详情页
 */
public class TopicDetailPage extends AppListBase {


    TopicActivity topicActivity;
    View rootView;
    Handler handler;
    XListView listView;
    LayoutInflater inflater;
    View headerView, emptyView, noAppTips;
    ImageView topicImage;
    /**
     * Set by loadData and cleared in onAppListResult; TopicListViewListener skips loadData while
     * it is true.
     */
    boolean loading;
    /**
     * page is the next page to request: it starts at 1 and moves on only after a successful reply.
     * totalPages stays 0 until the first successful reply sets it.
     */
    int topicId, page = 1, totalPages;
    //ImageLoader
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    DisplayImageOptions imageOptions;
    AppListAdapter2 adapter;
    TextView msgText;
    TextView titleText;

    /**
     * Steps run in this order because initViews creates the adapter before it is notified. The
     * topic ID must be numeric, or parseInt throws NumberFormatException.
     */
    public TopicDetailPage(TopicActivity activity, View rootView, String topicId) {
        super(activity);
        this.topicActivity = activity;
        this.rootView = rootView;
        this.handler = new TopicDetailHandler(this);
        this.inflater = this.topicActivity.getLayoutInflater();
        this.initViews();
        this.adapter.notifyDataSetChanged();

        //初始化imageLoader
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.topic_default_img)
                .showImageOnFail(R.drawable.topic_default_img)
                .cacheInMemory().cacheOnDisc().build();

        this.topicId = Integer.parseInt(topicId);

        this.registerListeners();
        this.loadData();

        int activeCount = DownloadTaskManager.getInstance().getActiveCount();
        int errorCount = DownloadTaskManager.getInstance().countFailedTasks();
        // The stat records the topic ID as category, the active download count as result and the
        // failed task count as detail.
        this.statInfo = new StatBuilder(activity, "topic")
                .setCategory(topicId + "")
                .setResult(activeCount + "")
                .setDetail(errorCount + "").build();
        this.register(handler);
    }

    /**
     * initHeaderView must run before addHeaderView because it is what builds headerView. Pull-load
     * stays off until a non-empty page arrives.
     */
    private void initViews() {
        //empty view
        this.emptyView = this.rootView.findViewById(R.id.empty);
        this.emptyView.setVisibility(View.GONE);
        this.emptyView.setOnClickListener(new TopicDetailEmptyClickListener(this));

        this.noAppTips = this.rootView.findViewById(R.id.noAppTips);
        this.noAppTips.setVisibility(View.GONE);

        //listView
        this.listView = (XListView) this.rootView.findViewById(R.id.appList);
        // Pull-to-refresh stays off; TopicListViewListener.onRefresh does nothing.
        this.listView.setPullRefreshEnable(false);
        this.listView.setPullLoadEnable(false);
        this.listView.setXListViewListener(new TopicListViewListener(this));

        //header view
        this.initHeaderView();
        this.listView.addHeaderView(this.headerView);

        //Adapter
        this.adapter = new AppListAdapter2(this, this.topicActivity, this.appList, this.imageOptions);
        this.listView.setAdapter(adapter);
    }

    /**
     * Runs on the handler for every server reply. It ends the loading state first, then updates
     * the list and paging on success, or shows a toast on failure.
     */
    void onAppListResult(int rtnCode, TopicListResponse response) {
        loading = false;
        LoadingManager.dismissLoading();
        this.listView.stopLoadMore();

        if (rtnCode == 0) {
            if (response.appList != null && response.appList.size() > 0) {
                // Page 1 replaces the list, including any entries the cache runnable added, and
                // enables pull-load.
                if (this.page == 1) {
                    this.appList.clear();
                    this.listView.setPullLoadEnable(true);
                }
                this.appList.addAll(response.appList);
                // The header is refreshed from every non-empty page, not only the first.
                msgText.setText(response.topicDesc);
                titleText.setText(response.topicName);
                this.imageLoader.displayImage(response.topicIcon, topicImage, imageOptions);
                this.adapter.notifyDataSetChanged();
                this.noAppTips.setVisibility(View.GONE);

            } else {
                this.noAppTips.setVisibility(View.VISIBLE);
            }

            // Example: page 2 with totalPages 2 moves page to 3, and 3 > 2 marks no more data. An
            // empty topic with totalPages 0 leaves page at 1, which is still > 0.
            if (this.page <= response.totalPages) {
                this.page++;
            }

            this.totalPages = response.totalPages;
            if (this.page > response.totalPages) {
                this.listView.setNoMoreData();
            }
        } else {
            // On failure page is not advanced, so the next loadData asks for the same page again.
            this.noAppTips.setVisibility(View.VISIBLE);
            if (!NetworkUtil.isNetworkAvailable(this.topicActivity)) {
                ToastUtil.show(this.topicActivity, R.string.network_not_available);
            } else {
                ToastUtil.show(this.topicActivity, R.string.app_list_network_timeout);
            }
        }
        this.updateEmptyView();

    }

    /**
     * 初始化头部视图
     */
    private void initHeaderView() {
        this.headerView = this.inflater.inflate(R.layout.topic_detailpage, null);
        topicImage = (ImageView) this.headerView.findViewById(R.id.topic_detail_image);
        WindowManager wm = topicActivity
                .getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        // The image height follows a 1.94 width-to-height ratio and is truncated; a width of 1920
        // gives 989.
        int height = (int) (width / 1.94);
        // These are RelativeLayout params, so the image is expected to sit directly inside a
        // RelativeLayout in topic_detailpage.
        RelativeLayout.LayoutParams LP = new RelativeLayout.LayoutParams(width, height);
        topicImage.setLayoutParams(LP);
        msgText = (TextView) this.headerView.findViewById(R.id.topic_detail_msg);
        titleText = (TextView) this.headerView.findViewById(R.id.topic_detail_title);

    }

    /**
     * 加载数据
     */
    final void loadData() {
        this.emptyView.setVisibility(View.GONE);
        LoadingManager.showDefaultLoading(this.topicActivity);
        this.loading = true;

        //load cache async
        if (this.page == 1) {
            ResponseCacheManager.getInstance(this.topicActivity).getAsync(this.getCacheKey(this.topicId), TopicListResponse.class,
                    new TopicAppListCallback(this));
        }

        //load data from server
        TopicListRequest req = new TopicListRequest();
        req.topicId = this.topicId;
        // Asks for this.page, which onAppListResult advances only after a successful reply.
        req.pageNo = this.page;
        req.callback = new TopicAppListListener(this);
        RequestDispatcher.getInstance().submit(req);
    }

    /**
     * 空页面
     */
    final void updateEmptyView() {
        // A null list counts as empty and shows the retry view.
        if (this.appList != null && this.appList.size() != 0) {
            this.emptyView.setVisibility(View.GONE);
        } else {
            this.emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 缓存key
     */
    public String getCacheKey(int topicId) {
        // For example, topic 42 gives "topic_app_list_42"; TopicAppListListener builds the same
        // keys to store and evict entries.
        return "topic_app_list_" + topicId;
    }

    /**
     * 刷新ui
     */
    @Override
    public void refreshUi() {
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void refreshList() {
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void release() {
        super.release();
        this.topicActivity = null;
        this.rootView = null;
        if (handler != null) {
            // Dropping every pending message and runnable stops queued result updates from
            // touching views after release.
            this.handler.removeCallbacksAndMessages(null);
            // A null handler also makes TopicAppListCallback and TopicAppListListener return
            // without posting.
            this.handler = null;
        }
        this.adapter = null;
        this.unregister();
    }
}
