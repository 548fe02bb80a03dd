package com.welrarix.huipai.user.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Company list of the followed-companies and company-search screens. Each row has a
 * follow/unfollow button (OnItemDeleteListener); reaching the bottom at rest asks the
 * LoadMoreListener for more until disableLoadMore is called.
 */
public class CompaniesAlreadyAttentionListView extends ListView implements AbsListView.OnScrollListener {
	CompanyAttentionAdapter adapter;
	List items = new ArrayList();
	OnItemDeleteListener itemDeleteListener;
	private LoadMoreListener loadMoreListener;
	private boolean noMore = false;
	private boolean loading = false;
	private int lastVisibleIndex;
	private Handler handler = new CompaniesAttentionHandler(this, Looper.getMainLooper());

	public CompaniesAlreadyAttentionListView(Context context) {
		super(context);
		init();
	}

	public CompaniesAlreadyAttentionListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CompaniesAlreadyAttentionListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		adapter = new CompanyAttentionAdapter(this);
		setOnScrollListener(this);
	}

	public final void setOnLoadMoreListener(LoadMoreListener listener) {
		this.loadMoreListener = listener;
	}

	public final void setOnItemDeleteListener(OnItemDeleteListener listener) {
		this.itemDeleteListener = listener;
	}

	/** Shows the given list (kept by reference); a null list shows nothing. */
	public final void setItems(List list) {
		this.items = list == null ? new ArrayList() : list;
		if (getAdapter() == null) {
			setAdapter(adapter);
		}
	}

	public final void setData(List list) {
		setItems(list);
		refresh();
	}

	/** Redraws the rows and ends the load-more round; may be called from any thread. */
	public final void notifyDataChanged() {
		loading = false;
		handler.sendEmptyMessage(2);
	}

	public final void refresh() {
		notifyDataChanged();
	}

	/** Ends the current load-more round. */
	public final void loadComplete() {
		loading = false;
	}

	public final void disableLoadMore() {
		noMore = true;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && lastVisibleIndex == getCount() - 1 && !noMore && !loading
				&& loadMoreListener != null) {
			loading = true;
			loadMoreListener.onLoadMore();
		}
	}
}
