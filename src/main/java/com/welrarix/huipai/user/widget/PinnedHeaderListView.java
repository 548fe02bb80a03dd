package com.welrarix.huipai.user.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView that keeps the header of the current section pinned at the top and pushes it up when
 * the next section arrives. The adapter tells the state of a row (0 hidden, 1 visible, 2 pushed
 * up: the row is the last of its section) and fills the header, either as a SizeProvider
 * (getSize/setSize, CityAdapter) or as a PinnedHeaderAdapter (ExpressListAdapter). The adapter's
 * scroll listener calls configureHeaderView with the first visible row.
 */
public class PinnedHeaderListView extends ListView {

	/** Adapter side of the pinned header. */
	public interface PinnedHeaderAdapter {
		int PINNED_HEADER_GONE = 0;
		int PINNED_HEADER_VISIBLE = 1;
		int PINNED_HEADER_PUSHED_UP = 2;

		int getPinnedHeaderState(int position);

		void configurePinnedHeader(View header, int position, int alpha);
	}

	private static final int MAX_ALPHA = 255;

	private View headerView;
	private boolean headerVisible;
	private int headerWidth;
	private int headerHeight;

	public PinnedHeaderListView(Context context) {
		super(context);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setPinnedHeaderView(View view) {
		headerView = view;
		// a fading edge would draw over the pinned header
		if (headerView != null) {
			setFadingEdgeLength(0);
		}
		requestLayout();
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (headerView != null) {
			measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
			headerWidth = headerView.getMeasuredWidth();
			headerHeight = headerView.getMeasuredHeight();
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (headerView != null) {
			headerView.layout(0, 0, headerWidth, headerHeight);
			configureHeaderView(getFirstVisiblePosition());
		}
	}

	private int getHeaderState(int position) {
		ListAdapter adapter = getAdapter();
		if (adapter instanceof SizeProvider) {
			return ((SizeProvider) adapter).getSize(position);
		}
		if (adapter instanceof PinnedHeaderAdapter) {
			return ((PinnedHeaderAdapter) adapter).getPinnedHeaderState(position);
		}
		return PinnedHeaderAdapter.PINNED_HEADER_GONE;
	}

	private void fillHeader(int position, int alpha) {
		ListAdapter adapter = getAdapter();
		if (adapter instanceof SizeProvider) {
			((SizeProvider) adapter).setSize(headerView, position);
		} else if (adapter instanceof PinnedHeaderAdapter) {
			((PinnedHeaderAdapter) adapter).configurePinnedHeader(headerView, position, alpha);
		}
	}

	/**
	 * Updates the pinned header for the given first visible row.
	 */
	public void configureHeaderView(int position) {
		if (headerView == null || getAdapter() == null) {
			return;
		}
		switch (getHeaderState(position)) {
		case PinnedHeaderAdapter.PINNED_HEADER_GONE:
			headerVisible = false;
			break;
		case PinnedHeaderAdapter.PINNED_HEADER_VISIBLE:
			fillHeader(position, MAX_ALPHA);
			if (headerView.getTop() != 0) {
				headerView.layout(0, 0, headerWidth, headerHeight);
			}
			headerVisible = true;
			break;
		case PinnedHeaderAdapter.PINNED_HEADER_PUSHED_UP: {
			View firstView = getChildAt(0);
			if (firstView == null) {
				break;
			}
			int bottom = firstView.getBottom();
			int height = headerView.getHeight();
			int y;
			int alpha;
			if (bottom < height) {
				y = bottom - height;
				alpha = MAX_ALPHA * (height + y) / height;
			} else {
				y = 0;
				alpha = MAX_ALPHA;
			}
			fillHeader(position, alpha);
			if (headerView.getTop() != y) {
				headerView.layout(0, y, headerWidth, headerHeight + y);
			}
			headerVisible = true;
			break;
		}
		default:
			break;
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (headerVisible) {
			drawChild(canvas, headerView, getDrawingTime());
		}
	}
}
