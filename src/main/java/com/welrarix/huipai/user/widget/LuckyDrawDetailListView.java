/*
 * A ListView over items that calls CompletionListener.onComplete when scrolling comes to rest on
 * the last row, until setFinished marks the data as fully loaded. requestRefresh posts message 0
 * to uiHandler, which is bound to the main looper, so the refresh work runs on the UI thread.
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

public class LuckyDrawDetailListView extends ListView implements AbsListView.OnScrollListener {
	LuckyDrawDetailAdapter adapter;
	List items;
	private int lastVisibleIndex; // 当前页面最后一项的索引
	private CompletionListener listener; // 加载监听
	private boolean finished = false;
	
	private Handler uiHandler = new LuckyDrawHandler(this, Looper.getMainLooper()); // 界面数据翻译Handler

	public LuckyDrawDetailListView(Context context) {
		super(context);
		init();
	}

	public LuckyDrawDetailListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public LuckyDrawDetailListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		adapter = new LuckyDrawDetailAdapter(this);
		
        setOnScrollListener(this);
	}
	
	/**
	 * Nothing in this class clears the flag, so once it is set, later end-of-list scrolls no
	 * longer call the listener.
	 */
	public final void setFinished() {
		finished = true;
	}
	
	public final void setListener(CompletionListener listener) {
		this.listener = listener;
	}
	
	public final void setItems(List items) {
		this.items = items;
		this.setAdapter(adapter);
	}
	
	/**
	 * 请求刷新界面
	 */
	public final void requestRefresh() {
		Message msg = Message.obtain();
		msg.what = 0;
		uiHandler.sendMessage(msg);
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// There is no child-count check here, so a list short enough to show every row still calls
		// onComplete when a scroll ends. listener must be set first.
		if (scrollState==SCROLL_STATE_IDLE && lastVisibleIndex == getCount() - 1 && !finished) { // 无滚动状态并且已滚到底部并且没有加载完所有数据
			listener.onComplete();
		}		
	}
}
