package com.welrarix.huipai.user.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welrarix.huipai.user.R;

/**
 * List with a "load more" footer and, after setup(), a pull-down header. Reaching the end of the
 * list or tapping the footer asks the refresh listener for more (reload); pulling the header
 * fully down asks it to refresh. The owner ends either with stopRefresh / stopLoadMore.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	/** pull-down header, added by setup() */
	View headerView;
	/** measured height of the header (HeaderHeightListener) */
	int headerHeight;
	private TextView headerText;
	private final LinearLayout footerView;
	private final TextView footerText;
	private OnRefreshListener refreshListener;
	private boolean loadMoreEnabled = true;
	private boolean loading;
	private boolean refreshing;
	private float lastY = -1;

	public XListView(Context context) {
		this(context, null);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		footerView = new LinearLayout(context);
		footerView.setGravity(Gravity.CENTER);
		footerText = new TextView(context);
		footerText.setGravity(Gravity.CENTER);
		int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
		footerText.setPadding(padding, padding, padding, padding);
		footerText.setText(R.string.xlistview_load_more);
		footerView.addView(footerText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		footerView.setOnClickListener(new ReloadClickListener(this));
		addFooterView(footerView, null, false);
		super.setOnScrollListener(this);
	}

	/**
	 * Adds the pull-down header. It shows the first load and its height is read once it has
	 * been laid out; stopRefresh then hides it.
	 */
	public void setup() {
		if (headerView != null) {
			return;
		}
		LinearLayout header = new LinearLayout(getContext());
		header.setGravity(Gravity.CENTER);
		headerText = new TextView(getContext());
		int padding = (int) (16 * getResources().getDisplayMetrics().density);
		headerText.setPadding(padding, padding, padding, padding);
		headerText.setText(R.string.loading);
		header.addView(headerText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		headerView = header;
		refreshing = true;
		addHeaderView(headerView, null, false);
		headerView.getViewTreeObserver().addOnGlobalLayoutListener(new HeaderHeightListener(this));
	}

	public void setRefreshListener(OnRefreshListener listener) {
		refreshListener = listener;
	}

	/**
	 * Shows or hides the "load more" footer.
	 */
	public void setLoadMoreEnabled(boolean enabled) {
		loadMoreEnabled = enabled;
		footerText.setVisibility(enabled ? View.VISIBLE : View.GONE);
		if (!enabled) {
			loading = false;
		}
	}

	/**
	 * Asks the listener for more rows unless a request is running or loading more is off.
	 */
	void reload() {
		if (!loadMoreEnabled || loading || refreshListener == null) {
			return;
		}
		loading = true;
		footerText.setText(R.string.loading);
		refreshListener.onRefresh();
	}

	/**
	 * Ends a refresh (and a running "load more").
	 */
	public void stopRefresh() {
		refreshing = false;
		if (headerView != null) {
			headerText.setText(R.string.down_pull_to_refresh);
			headerView.setPadding(0, -headerHeight, 0, 0);
		}
		stopLoadMore();
	}

	public void stopLoadMore() {
		loading = false;
		footerText.setText(R.string.xlistview_load_more);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (headerView != null && headerHeight > 0 && !refreshing) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastY = ev.getRawY();
				break;
			case MotionEvent.ACTION_MOVE:
				if (lastY < 0) {
					lastY = ev.getRawY();
				}
				float pulled = ev.getRawY() - lastY;
				if (getFirstVisiblePosition() == 0 && pulled > 0) {
					int top = (int) Math.min(pulled / 2 - headerHeight, headerHeight);
					headerView.setPadding(0, top, 0, 0);
				}
				break;
			default:
				lastY = -1;
				if (headerView.getPaddingTop() >= 0 && refreshListener != null) {
					refreshing = true;
					headerView.setPadding(0, 0, 0, 0);
					headerText.setText(R.string.loading);
					refreshListener.onRefresh();
				} else {
					headerView.setPadding(0, -headerHeight, 0, 0);
				}
				break;
			}
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// the footer came into view: load the next rows
		if (totalItemCount > getHeaderViewsCount() + getFooterViewsCount()
				&& firstVisibleItem + visibleItemCount >= totalItemCount) {
			reload();
		}
	}
}
