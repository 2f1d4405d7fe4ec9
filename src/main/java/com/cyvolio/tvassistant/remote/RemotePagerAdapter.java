/*
 * Pager adapter that shows the activity's prebuilt pageViews and also supplies tab indicator items
 * titled from pageTitles. No page is built here. instantiateItem adds the stored view and returns
 * it as the page key, destroyItem removes it again, and isViewFromObject compares by identity.
 * pageTitles needs an entry for every index in pageViews.
 */
package com.cyvolio.tvassistant.remote;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvolio.tvassistant.R;
import com.cyvolio.tvassistant.ui.ItemViewProvider;

class RemotePagerAdapter extends PagerAdapter implements ItemViewProvider {

	final RemoteDownloadBaseActivity activity;

	RemotePagerAdapter(RemoteDownloadBaseActivity remoteDownloadBaseActivity) {
		activity = remoteDownloadBaseActivity;
	}

	@Override
	public void destroyItem(ViewGroup viewgroup, int index, Object obj) {
		// 销毁此页
		viewgroup.removeView(activity.pageViews.get(index));
	}

	@Override
	public View getItemView(View contentView, int i) {

		if (contentView == null)
			contentView = activity.inflater.inflate(R.layout.indicator_item, null);

		TextView title = (TextView) contentView.findViewById(R.id.title);
		TextView count = (TextView) contentView.findViewById(R.id.count);
		title.setText(getPageTitle(i));
		// The count badge is hidden for every tab.
		count.setVisibility(View.GONE);
		return contentView;
	}

	@Override
	public int getCount() {
		return activity.pageViews.size();
	}

	@Override
	public int getItemPosition(Object obj) {
		return super.getItemPosition(obj);
	}

	@Override
	public CharSequence getPageTitle(int i) {
		return activity.pageTitles[i];
	}

	@Override
	public Object instantiateItem(ViewGroup viewgroup, int index) {
		// 初始化此页，添加到容器并返回
		viewgroup.addView(activity.pageViews.get(index));
		return activity.pageViews.get(index);
	}

	@Override
	public boolean isViewFromObject(View view, Object obj) {
		return view == obj;
	}
}
