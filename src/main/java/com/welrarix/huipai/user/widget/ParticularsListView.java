/*
 * A list that asks its Callback for more rows when scrolling stops with the last row on screen.
 * Scroll callbacks record the last visible index, and the idle-state check compares it with
 * getCount() - 1. The loading flag, set by the caller, suppresses further requests while a page is
 * in flight.
 */
package com.welrarix.huipai.user.widget;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

import java.util.List;

/**
 * 滚动到底部时加载更多，listView 没有实现下拉刷新
 *
 */
public class ParticularsListView extends ListView implements AbsListView.OnScrollListener{
	
	ParticularsAdapter adapter;
	
	/**
	 * 当前屏幕中可见的最后一条记录的index
	 */
	private int lastVisibleIndex;
	
	Resources resources;
	
	/**
	 * 数据加载中标记
	 */
	private boolean loading;
	
	/**
	 * ListView的数据
	 */
	List items;
	/**
	 * 设置监听事件，主要用于：滚动到底部时加载更多。
	 * 
	 */
	private Callback listener;
	
	public ParticularsListView(Context context) {
		super(context);
		initViews(context);
	}

	public ParticularsListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}
	
	public ParticularsListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}
	
	
	
	private void initViews(Context context) {
		resources = getResources();
		adapter = new ParticularsAdapter(this, context);
		setOnScrollListener(this);
	}
	
	
	/**
	 * Bound to the main looper, so requestRefresh messages are handled on the UI thread whichever
	 * thread calls it.
	 */
	private Handler handler = new ListUpdateHandler(this, Looper.getMainLooper());
	
	public final void requestRefresh() {
		Message msg = Message.obtain();
		msg.what = 0;
		handler.sendMessage(msg);
	}
	/**
	 * 设置滚动到底部时加载更多的监听
	 * @param listener
	 */
	public final void setOnLoadMoreListener(Callback listener) {
		this.listener = listener;
	}
	
	/**
	 * update listView's datas.
	 * @param items
	 */
	public final void setData(List items) {
		this.items = items;
		
		// Re-attaching the same adapter on every call makes the list rebuild its rows from the new
		// list.
		setAdapter(adapter);
	}
	
	
	public final void setLoading(boolean flag) {
		this.loading = flag;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Index of the bottom visible row, e.g. first 10 with 6 visible gives 15.
		lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Fires once per scroll stop, and only when the list settles with its final row visible.
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
				&& lastVisibleIndex == getCount() - 1) {
			// 正在加载时不再触发加载更多
			if (loading) {
				return;
			}
			listener.onEvent();
		}
	}

}
