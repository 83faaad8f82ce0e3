package com.zenvomex.mooker.widget.pageview;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * A PagerAdapter of plain views: pages leaving the pager are kept and handed back to getPageView
 * as convertView.
 */
public abstract class MultiPageAdapter extends PagerAdapter {

	private final ArrayList<View> recycledViews = new ArrayList<View>();

	public abstract View getPageView(int position, View convertView, ViewGroup container);

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View convertView = recycledViews.isEmpty() ? null : recycledViews.remove(recycledViews.size() - 1);
		View view = getPageView(position, convertView, container);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
		recycledViews.add((View) object);
		if (container instanceof MultiPageView) {
			MultiPageView.onItemDestroyed((MultiPageView) container, object);
		}
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		if (container instanceof MultiPageView) {
			MultiPageView.setPrimaryItem((MultiPageView) container, position, object);
		}
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	/**
	 * Every page is made again after notifyDataSetChanged, so pages show the new data.
	 */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}
