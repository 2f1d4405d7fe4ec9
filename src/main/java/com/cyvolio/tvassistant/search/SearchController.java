/*
 * Runs paged keyword searches for resources and shows them in a load-more list, with a no-result
 * view, a retry icon and a remote device popup. search sends a request for 10 items starting at
 * searchOffset. onSearchResult takes a response page, advances the offset and loaded count, and
 * appends each site's resources to one flat list under a title entry. reset clears that paging
 * state so the next search starts from offset 0. playResource resolves a resource's first file URL
 * for a chosen device.
 */
package com.cyvolio.tvassistant.search;

import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyvolio.common.remotecontrol.RemoteCallback;
import com.cyvolio.common.remotecontrol.XLRemoteDevice;
import com.cyvolio.downloadprovider.androidutil.NetworkChecker;
import com.cyvolio.downloadprovider.androidutil.NetworkUtil;
import com.cyvolio.tvassistant.R;
import com.cyvolio.tvassistant.common.RequestDispatcher;
import com.cyvolio.tvassistant.common.utils.ToastUtil;
import com.cyvolio.tvassistant.core.install.PlayManager;
import com.cyvolio.tvassistant.lixian.DevicePopupListener;
import com.cyvolio.tvassistant.lixian.RemoteDevicePopup;
import com.cyvolio.tvassistant.protocol.SearchResourceRequest;
import com.cyvolio.tvassistant.protocol.SearchResourceResponse;
import com.cyvolio.tvassistant.protocol.SearchResourceResponse.Resource;
import com.cyvolio.tvassistant.protocol.SearchResourceResponse.ResourceSite;
import com.cyvolio.tvassistant.remote.RemoteDownloadBaseActivity;
import com.cyvolio.tvassistant.remote.RemoteDownloadDialog;
import com.cyvolio.tvassistant.remote.RemoteUtils;
import com.cyvolio.tvassistant.ui.LoadingManager;
import com.cyvolio.tvassistant.ui.XListView;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.Semaphore;

/**
 * 负责处理搜索界面的展示、搜索、点击
 */
public class SearchController {
	/**
	 * Flat list shown by the adapter; a site's title entry is a Resource with only its title set,
	 * inserted before that site's first resources.
	 */
	ArrayList<Resource> results = new ArrayList<Resource>();

	/** 数据总数 **/
	int total;

	/** 用户当前请求的关键词 **/
	String keyword;
	
	/** 总共加载的条目数目 **/
	int loadedCount;

	/** 总共的window **/
	View rootView;
	
	Handler handler = new Handler();

	SearchIndexActivity activity;
	LayoutInflater inflater;
	private ResultListAdapter adapter = new ResultListAdapter(this);
	XListView listView;
	PlayManager task;
	XLRemoteDevice device;

	RemoteDevicePopup popup;
	DevicePopupListener context;
	
	/**
	 * Start index of the next request; grows by each page's count and returns to 0 only in reset.
	 */
	private int searchOffset = 0;

	// ---------- 无结果界面 -------
	private View noResultView;
	private View noResultIcon;

	protected ImageLoader imageLoader = ImageLoader.getInstance();

	/**
	 * Load-more starts disabled and is switched on by onSearchResult once a page shows more items
	 * remain; tapping the no-result icon retries the search.
	 */
	public SearchController(final SearchIndexActivity activity, View rootView) {
		this.activity = activity;
		this.rootView = rootView;
		this.context = activity;
		listView = (XListView) rootView.findViewById(R.id.result);
		noResultView = rootView.findViewById(R.id.noSearchResultView);
		noResultIcon = rootView.findViewById(R.id.ivNoResult);
		noResultIcon.setOnClickListener(new RetrySearchClickListener2(this));
		listView.setAdapter(adapter);
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(new PullRefreshListener(this));
		inflater = activity.getLayoutInflater();
		initPopup();
	}
	


	private RemoteDownloadDialog loadingDialog;

	/**
	 * Site names that already have a title entry, so a site that spans several pages gets its
	 * title only once.
	 */
	private HashSet<String> seenSites = new HashSet<String>();

	/**
	 * Single permit taken by search with tryAcquire; while it is held, another search shows a
	 * toast and sends no request.
	 */
	final Semaphore searchLock = new Semaphore(1);

	/**
	 * Dismisses a dialog that is still showing before creating the new one, so at most one is on
	 * screen.
	 */
	void showDialog(int errorCode) {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		loadingDialog = new RemoteDownloadDialog(activity, errorCode);
		loadingDialog.show();
	}

	final void onSearchResult(int code, SearchResourceResponse result, int hiddenMode) {
		LoadingManager.dismissLoading();
		activity.searchView.setFocusable(false);
		activity.searchView.setFocusableInTouchMode(true);
		listView.stopLoadMore();
		if (activity.historyPopup != null && activity.historyPopup.isShowing()) {
			activity.historyPopup.dismiss();
		}
		// On a failed or empty response the paging state is left untouched and the toast depends
		// on connectivity: timeout if the network is up, otherwise no network.
		if (code != 0 || result == null) {
			if (NetworkUtil.isNetworkAvailable(activity)) {
				ToastUtil.show(activity, R.string.app_list_network_timeout);
			} else {
				ToastUtil.show(activity, R.string.network_not_available);
			}
			return;
		}

		this.total = result.getTotal();

		this.searchOffset += result.getCount();
		this.loadedCount += result.getCount();
		// Example: total 25 and pages of 10 give loadedCount 20 after two pages, so load-more
		// stays on; a third page of 5 reaches 25 and turns it off.
		if (loadedCount < this.total) {
			listView.setPullLoadEnable(true);
		} else {
			listView.setPullLoadEnable(false);
		}

		// The counters above are already updated when this branch returns; the toast appears only
		// in mode 2, the mode the retry icon uses.
		if (this.total <= 0 || result.getCount() <= 0) {
			noResultView.setVisibility(View.VISIBLE);
			if (hiddenMode == 2) {
				ToastUtil.show(activity, R.string.no_search_result_video);
			}
			return;
		} else {
			noResultView.setVisibility(View.GONE);
		}

		// 每个站点第一次出现时先插入一条以站点名为标题的条目
		for (ResourceSite site : result.getSite_list()) {
			String name = site.getSite_name();
			if (!seenSites.contains(name)) {
				seenSites.add(name);
				// Resource is an inner class, so a throwaway outer response instance is needed to
				// create the title entry.
				Resource item = new SearchResourceResponse().new Resource();
				item.setTitle(site.getSite_name());
				results.add(item);
			}
			for (Resource resource : site.getResource_list()) {
				results.add(resource);
			}
		}

		adapter.notifyDataSetChanged();
	}

	/**
	 * 初始化弹出层
	 */
	private void initPopup() {
		// The popup gets this controller and the activity as its listener; the transparent
		// background with outside touch lets a tap outside dismiss it.
		popup = new RemoteDevicePopup(LayoutInflater.from(activity).inflate(R.layout.remote_device_listpopup, null),
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true, activity, this, context);
		popup.setBackgroundDrawable(new ColorDrawable(0));
		popup.setOutsideTouchable(true);
		popup.setFocusable(true);
		popup.setAnimationStyle(R.style.remoteDevicepoPupAnim);
		popup.setOnDismissListener(new PopupDismissListener(this));
	}

	/**
	 * 显示远程设备框
	 */
	final void showPopup() {
		// Skips the call if the popup is already showing or was cleared by release; it is anchored
		// to the bottom of the root view.
		if (popup != null && !popup.isShowing()) {
			popup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
		}
	}

	private RemoteCallback remoteCallback = new RemoteDeviceCallbackImpl(this);

	/**
	 * Clears results, seen site names and all counters, so titles reappear and the next request
	 * starts at offset 0.
	 */
	public void reset() {
		results.clear();
		seenSites.clear();
		total = 0;
		loadedCount = 0;
		searchOffset = 0;
		listView.resetLoadMore();
		adapter.notifyDataSetChanged();
	}

	public void sendToDevice(XLRemoteDevice device) {
		// Opens the remote download screen only when the network check passes.
		if (NetworkChecker.check(activity)) {
			RemoteDownloadBaseActivity.start(device, activity, true, -1);
		}
	}

	/**
	 * Does nothing unless both arguments are set and the first file URL is non-empty; only that
	 * first URL is resolved, with the outcome delivered to remoteCallback.
	 */
	public void playResource(Resource resource, XLRemoteDevice device) {
		if (resource != null && device != null) {
			this.device = device;
			if (!TextUtils.isEmpty(resource.getFileurls().get(0))) {
				RemoteUtils.resolveRemoteFile(resource.getFileurls().get(0), resource.getTitle(), device, remoteCallback);
				return;
			}
		}
	}

	public void search(String keyword, int hiddenMode) {
		// An empty or null keyword shows a prompt and sends no request.
		if (TextUtils.isEmpty(keyword)) {
			ToastUtil.show(activity, R.string.word_input);
			return;
		} else {
			LoadingManager.showLoadingWithTextRes(activity , R.string.search_hotkey_loading);
		}

		if (!searchLock.tryAcquire()) {
			ToastUtil.show(activity, R.string.search_click_fast);
			return;
		}

		this.keyword = keyword;
		// The keyword is URL-encoded before being sent, and each page asks for 10 items.
		SearchResourceRequest request = new SearchResourceRequest(URLEncoder.encode(keyword), searchOffset, 10);
		request.callback = new SearchResultListener(this, hiddenMode);
		RequestDispatcher.getInstance().dispatch(request);
	}

	/**
	 * 对外公开的资源回收的接口
	 */
	public void release() {
		// The popup is dismissed and cleared only while it is showing.
		if (popup != null && popup.isShowing()) {
			popup.dismiss();
			popup = null;
		}
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		if (task != null) {
			task.release();
		}
	}
	
	/**
	 * 清空上次的关键字
	 */
	public void clearKeyword() {
		// After this, a retry from the no-result icon passes null to search and only gets the
		// empty-keyword prompt.
		keyword = null;
	}
	
	/**
	 * 回到顶部
	 */
	public void scrollToTop() {
		// Selects row 0, which brings the list back to its first item.
		if (listView != null) {
			listView.setSelection(0);
		}
	}

}
