/*
 * Adapts the activity's list of prebuilt page views and tab names for a view pager, and also
 * supplies the tab indicator views. Pages are never created here: instantiateItem attaches the
 * view already held at that index and returns it as the page key, and destroyItem detaches it
 * again.
 */
package com.cyvolio.tvassistant.search;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvolio.tvassistant.R;
import com.cyvolio.tvassistant.ui.ItemViewProvider;

/**
 * Pages are prebuilt views held by the activity. tabNames needs at least as many entries as
 * pageViews.
 */
class IndicatorPagerAdapter extends PagerAdapter implements ItemViewProvider {
	final SearchIndexActivity activity;

	IndicatorPagerAdapter(SearchIndexActivity activity) {
		this.activity = activity;
	}

	// ------------ 返回对应索引位置Tab 的view -------
	@Override
	public View getItemView(View convertView, int position) {
		View view = convertView;
		if (view == null) {
			view = activity.inflater.inflate(R.layout.indicator_item, null);
		}
		TextView txtTitle = (TextView) view.findViewById(R.id.title);
		TextView txtNum = (TextView) view.findViewById(R.id.count);
		txtTitle.setText(getPageTitle(position));
		txtNum.setVisibility(View.GONE);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the view held in the activity's list rather than the passed object; the two are
		// the same because instantiateItem returns that view as the key.
		container.removeView(activity.pageViews.get(position));
	}

	@Override
	public int getCount() {
		return activity.pageViews.size();
	}

	@Override
	public int getItemPosition(Object object) {

		// PagerAdapter's default reports POSITION_UNCHANGED, so existing pages keep their
		// positions when the adapter is notified of a change.
		return super.getItemPosition(object);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return activity.tabNames[position];
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(activity.pageViews.get(position));
		return activity.pageViews.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Identity comparison works because each page key is the page view itself.
		return view == object;
	}
}
