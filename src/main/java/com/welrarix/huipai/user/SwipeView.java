package com.welrarix.huipai.user;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * Horizontal pager of full-width pages (the intro pages of AdvanceActivity). The pages sit side
 * by side in one LinearLayout; the user drags them like any HorizontalScrollView, and
 * SwipeTouchListener settles the view on a whole page when the finger is lifted. A PageControl
 * shows the current page and can step through them.
 */
public class SwipeView extends HorizontalScrollView {

	/** Holds the pages; child i is page i. */
	LinearLayout container;
	/** Width of one page, the width of the view. */
	int pageWidth;
	/** Drag distance in pixels after which a swipe turns the page. */
	int threshold;
	int currentPage;
	/** Where the current touch went down. */
	int lastTouchX;
	int lastTouchY;
	/** Gets the touch events first when set; see SwipeTouchListener. */
	View.OnTouchListener touchListener;
	/** When true, drags are handed to the scroll view as a new gesture from the down point. */
	boolean interceptTouch;
	private OnPageChangedListener pageChangedListener;
	private PageControl pageControl;

	public SwipeView(Context context) {
		super(context);
		init(context);
	}

	public SwipeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		container = new LinearLayout(context);
		container.setOrientation(LinearLayout.HORIZONTAL);
		super.addView(container, -1, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
		setHorizontalScrollBarEnabled(false);
		pageWidth = context.getResources().getDisplayMetrics().widthPixels;
		threshold = pageWidth / 6;
		setOnTouchListener(new SwipeTouchListener(this, (byte) 0));
	}

	/**
	 * Adds a page after the others, as wide as the view.
	 */
	@Override
	public void addView(View page) {
		container.addView(page, new LinearLayout.LayoutParams(pageWidth,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Pages follow the real width of the view, which can differ from the screen width.
		if (w > 0 && w != pageWidth) {
			pageWidth = w;
			threshold = pageWidth / 6;
			for (int i = 0; i < container.getChildCount(); i++) {
				container.getChildAt(i).getLayoutParams().width = w;
			}
			container.requestLayout();
			post(new Runnable() {
				@Override
				public void run() {
					scrollTo(currentPage * pageWidth, 0);
				}
			});
		}
	}

	/** The layout holding the pages. */
	public final LinearLayout getIndicatorLayout() {
		return container;
	}

	public final int getPageCount() {
		return container.getChildCount();
	}

	public final int getCurrentPage() {
		return currentPage;
	}

	/**
	 * Scrolls to the page (clamped to the existing ones). The page-changed listener and the page
	 * control are told when the page differs from the current one.
	 */
	public final void scrollToPage(int page) {
		if (page > getPageCount() - 1) {
			page = getPageCount() - 1;
		}
		if (page < 0) {
			page = 0;
		}
		int oldPage = currentPage;
		currentPage = page;
		smoothScrollTo(page * pageWidth, 0);
		if (oldPage != page) {
			if (pageControl != null) {
				pageControl.setCurrentPage(page);
			}
			if (pageChangedListener != null) {
				pageChangedListener.onPageChanged(oldPage, page);
			}
		}
	}

	public final void setOnPageChangedListener(OnPageChangedListener listener) {
		pageChangedListener = listener;
	}

	/**
	 * Shows the pages on the control and lets taps on it step through them.
	 */
	public final void setPageControl(PageControl control) {
		pageControl = control;
		control.setPageCount(getPageCount());
		control.setCurrentPage(currentPage);
		control.setOnPageChangeListener(new SwipePageListener(this));
	}

	/** Called while a drag is handed to the scroll view; nothing to do here. */
	void onSwipeMove() {
	}

	/** Called when the finger is lifted, before the page settles; nothing to do here. */
	void onSwipeEnd() {
	}

	/** Called once the page to settle on was chosen; nothing to do here. */
	void onPageSettled() {
	}
}
