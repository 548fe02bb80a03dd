/*
 * A ViewPager that ignores the user's touches while swipeEnabled is true. Both touch hooks then
 * return false, so drags neither get intercepted nor move pages, and only setCurrentItem changes
 * the page. The remaining overrides just delegate to ViewPager.
 */
package com.welrarix.huipai.user;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CertificateActivityForbid extends ViewPager {
	/**
	 * true disables dragging; nothing here changes it, so the pager stays fixed to programmatic
	 * page changes.
	 */
	private boolean swipeEnabled = true;

	public CertificateActivityForbid(Context context) {
		super(context);
	}

	public CertificateActivityForbid(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (swipeEnabled) {
			return false;
		} else {
			return super.onInterceptTouchEvent(ev);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (swipeEnabled) {
			return false;
		} else {
			return super.onTouchEvent(event);
		}
	}

	@Override
	public void scrollTo(int x, int y) {
		super.scrollTo(x, y);
	}

	@Override
	public void setCurrentItem(int item) {
		super.setCurrentItem(item);
	}

	@Override
	public void setCurrentItem(int item, boolean smoothScroll) {
		super.setCurrentItem(item, smoothScroll);
	}
}
