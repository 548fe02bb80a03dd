/*
 * Feeds a ViewPager from a fixed list of ready-made views. Each page's view is itself the key
 * object; it is added to the container when shown and removed when destroyed.
 */
package com.welrarix.huipai.user.widget;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class MyPagerAdapter extends PagerAdapter {
	
	private List pages;
	
	public MyPagerAdapter(List pages) {
		this.pages = pages;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View)object);
	}

	@Override
	public int getCount() {
		// A null list counts as no pages.
		if(pages != null) {
			return pages.size();
		}
		
		return 0;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView((View)pages.get(position), 0);
		
		return pages.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
