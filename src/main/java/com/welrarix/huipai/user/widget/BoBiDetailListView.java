/*
 * A list view for Bo coin detail entries that asks for more data when scrolling stops at the
 * bottom. onScroll stores the last visible position, and onScrollStateChanged fires the listener
 * once scrolling goes idle on the final row. setItems stores the list and re-attaches the adapter.
 * notifyDataChanged posts a message to a handler on the main looper, so any thread may call it.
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
 * 个人中心的 博币明细 列表控件
 *
 */
public class BoBiDetailListView extends ListView implements AbsListView.OnScrollListener {
	private boolean noMore = false;
	private int lastVisibleItem;
	private OnConfirmListener loadMoreListener;
	BoBiDetailAdapter adapter;
	List items;
	
	public BoBiDetailListView(Context context) {
		super(context);
		init();
	}
	
	public BoBiDetailListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public BoBiDetailListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// The adapter is built once with this view and re-attached on every setItems call.
		adapter = new BoBiDetailAdapter(this);
		setOnScrollListener(this);
	}
	
	public final void disableLoadMore() {
		noMore = true;
	}
	
	public final void setLoadMoreListener(OnConfirmListener refreshListener) {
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
	 * Bound to the main looper, so the message from notifyDataChanged is handled on the UI thread.
	 */
	private Handler handler = new BoBiDetailHandler(this, Looper.getMainLooper());
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// E.g. first visible 10 with 6 rows visible gives last visible 15.
		lastVisibleItem = firstVisibleItem + visibleItemCount -1;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Calls onConfirm without a null check, so a listener must be set before the user can
		// scroll to the end; after disableLoadMore it is never called again.
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE && lastVisibleItem == this.getCount() - 1 && !noMore ) {
			loadMoreListener.onConfirm();
		}
	}	
	
}
