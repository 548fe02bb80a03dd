/*
 * Draws a row of page-indicator dots and turns taps on it into page-change requests. setPageCount
 * inflates one PageControlItem per page, with margins sized to the screen width. setCurrentPage
 * moves the selected icon from the old dot to the new one. A tap on either half of the control
 * calls prevPage or nextPage, which forward to the PageChangeListener only within the page bounds.
 * init creates the item list, so it must run first: the one-argument constructor calls it
 * directly, and onFinishInflate calls it for instances built from XML.
 */
package com.welrarix.huipai.user;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.welrarix.huipai.user.widget.PageControlItem;

import java.util.ArrayList;
import java.util.List;

public final class PageControl extends LinearLayout {
	private List items;
	/**
	 * Starts at 20 and is multiplied by the display density in init; at density 2.0 it becomes 40.
	 */
	private int itemSize = 20;
	private Context context;

	private int pageCount = 0;
	private int currentPage = 0;

	/**
	 * Static, so every instance shares it and the most recent setPageCount call sets it.
	 */
	private static int itemMargin;

	private int selectedDrawable;
	private int unselectedDrawable;

	PageChangeListener pageChangeListener = null;

	public PageControl(Context ctx) {
		super(ctx);

		context = ctx;

		init();
	}

	public PageControl(Context ctx, AttributeSet att) {
		super(ctx, att);

		context = ctx;
	}

	private void init() {
		items = new ArrayList();

		selectedDrawable = R.drawable.slide_selected;
		unselectedDrawable = R.drawable.slide_unselected;
		// The icon pair is chosen once, when init runs, from the result of
		// AppPrefs.isNetworkAvailable().
		if (AppPrefs.isNetworkAvailable()) {
			selectedDrawable = R.drawable.slide_selected_welcome;
			unselectedDrawable = R.drawable.slide_unselected_welcome;
		}

		itemSize = (int) (itemSize * getResources().getDisplayMetrics().density);

		OnTouchListener listener = new PageTouchListener(this);

		setOnTouchListener(listener);
	}

	/**
	 * A touch on the first half of the control goes back a page, on the second half forward.
	 */
	static void handleTouch(PageControl control, MotionEvent event) {
		if (control.getOrientation() == HORIZONTAL) {
			// With a width of 300, a tap at x = 100 lies before the midpoint of 150 and goes back
			// a page.
			if (event.getX() < control.getWidth() / 2.0F) {
				control.prevPage();
				return;
			}
			control.nextPage();
			return;
		}
		if (event.getY() < control.getHeight() / 2.0F) {
			control.prevPage();
			return;
		}
		control.nextPage();
	}

	final void prevPage() {
		// Stays silent on the first page; the listener must be set before any tap that passes this
		// check.
		if (this.currentPage > 0) {
			this.pageChangeListener.onPreviousPage();
		}
	}

	final void nextPage() {
		if (this.currentPage < this.pageCount - 1) {
			this.pageChangeListener.onNextPage();
		}
	}

	public final void setPageCount(final int ipageCount) {
		pageCount = ipageCount;

		removeAllViews();
		items.clear();

		DisplayMetrics dm = new DisplayMetrics();

		WindowManager wm = (WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(dm);

		int deviceWidth = dm.widthPixels;
		// A 720-pixel-wide screen gets 12 pixels on each side of each dot; below 720 the margin is
		// 8.
		int margin = deviceWidth >= 1080 ? 18 : deviceWidth >= 720 ? 12 : 8;

		itemMargin = margin;

		// All dots start unselected, because setCurrentPage marks the current one.
		for (int i = 0; i < ipageCount; i++) {
			LayoutInflater lif = LayoutInflater.from(context);

			PageControlItem item = (PageControlItem) lif.inflate(
					R.layout.page_control_item, null);

			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

			layoutParams.setMargins(margin, 0, margin, 0);

			item.setLayoutParams(layoutParams);

			item.setIconResource(unselectedDrawable);

			items.add(item);
			
			addView(item);
		}
	}

	public final void setOnPageChangeListener(PageChangeListener listener) {
		this.pageChangeListener = listener;
	}

	public final void setCurrentPage(int index) {
		// currentPage keeps its value across setPageCount, so after shrinking from 5 pages to 3
		// with page 4 current, the inner check skips resetting a dot that no longer exists.
		if (index < this.pageCount) {
			if (this.currentPage < items.size()) {
				((PageControlItem) items.get(this.currentPage))
						.setIconResource(unselectedDrawable);
			}
			((PageControlItem) items.get(index))
					.setIconResource(selectedDrawable);
			this.currentPage = index;
		}
	}

	@Override
	protected final void onFinishInflate() {
		// Views inflated from XML skip the one-argument constructor, so init runs here instead.
		init();
	}
}
