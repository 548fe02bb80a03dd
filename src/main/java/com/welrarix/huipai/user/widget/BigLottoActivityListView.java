/*
 * A list view for lottery activity entries that asks for more data when scrolling stops at the
 * bottom. onScroll records the last visible position, and onScrollStateChanged compares it with
 * the item count once scrolling goes idle. setItems stores the list and re-attaches the adapter.
 * notifyDataChanged can be called from any thread, because it posts to a handler on the main
 * looper.
 */
package com.welrarix.huipai.user.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

import java.util.List;

/**
 * 大转盘主界面 抽奖动态用的 ListView
 *
 */
public class BigLottoActivityListView extends ListView implements AbsListView.OnScrollListener {
	private boolean noMore = false;
	private int lastVisibleItem;
	private BigLottoLoadMoreListener loadMoreListener;
	BigLottoActivityListAdapter adapter;
	List items;
	
	public BigLottoActivityListView(Context context) {
		super(context);
		init();
	}
	
	public BigLottoActivityListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public BigLottoActivityListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// The adapter is built once with this view and re-attached on every setItems call.
		adapter = new BigLottoActivityListAdapter(this);
		setOnScrollListener(this);
	}
	
	public final void disableLoadMore() {
		noMore = true;
	}
	
	public final void setLoadMoreListener(BigLottoLoadMoreListener refreshListener) {
		this.loadMoreListener = refreshListener;
	}

	public final void setItems(List items) {
		this.items = items;
		setAdapter(adapter);
	}
	
	public final void notifyDataChanged() {
		Message msg = Message.obtain();
		msg.what = 0;
		handler.sendMessage(msg);
	}
	
	/**
	 * Bound to the main looper, so messages sent from worker threads are handled on the UI thread.
	 */
	private Handler handler = new BigLottoActivityHandler(this, Looper.getMainLooper());
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// E.g. first visible 5 with 8 rows visible gives last visible 12.
		lastVisibleItem = firstVisibleItem + visibleItemCount -1;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Calls onRefresh without a null check, so setLoadMoreListener must be called before the
		// user can reach the end; disableLoadMore stops all further calls.
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE && lastVisibleItem == this.getCount() - 1 && !noMore ) {
			loadMoreListener.onRefresh();
		}
	}	
	
}
