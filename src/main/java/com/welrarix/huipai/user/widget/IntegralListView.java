/*
 * Shows a paged list of IntegralBean rows and asks for the next page when scrolling stops on the
 * last row. setItems binds the given list to the adapter built in init, which receives this view.
 * Load-state changes, reply codes and refresh requests all become messages 0 to 4 on uiHandler.
 * uiHandler is tied to the main looper, so the handling runs on the UI thread whichever thread
 * posts them. loadSelectedItem records the chosen row's shop id and starts IntegralLoadTask on a
 * new thread.
 */
package com.welrarix.huipai.user.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ListView;

import com.welrarix.huipai.user.bean.IntegralBean;
import com.welrarix.huipai.user.net.NetMessage;

import java.util.List;

public class IntegralListView extends ListView implements AbsListView.OnScrollListener {
	IntegralListAdapter adapter;
	Context context;
	List items;
	int pageIndex;
	int screenWidth;
	boolean loading = false; 
	private boolean noMoreData = false;
	Handler callbackHandler; 
	String selectedItemId; // 选中项ID
	int selectedPosition = -1; // 选中项位置
	private int lastVisibleIndex; // 当前页面最后一项的索引
	private RefreshListener loadListener; // 加载监听
	
	Handler uiHandler = new IntegralHandler(this, Looper.getMainLooper()); // 界面数据翻译Handler
	
	public IntegralListView(Context context) {
		super(context);
		init(context);
	}

	public IntegralListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public IntegralListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	private void init(Context context) {
		this.context = context;
	
		context.getResources();
		adapter = new IntegralListAdapter(this);
		
		DisplayMetrics displaymetrics = new DisplayMetrics();
        WindowManager windowManager = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
        windowManager.getDefaultDisplay().getMetrics(displaymetrics);
        screenWidth = displaymetrics.widthPixels;        
	
        setOnScrollListener(this); // 设置滚动监听
	}
	
	// 根据返回码通知界面
	static void handleResponse(IntegralListView view, NetMessage packet) {
		// Reads the first value under key 10005 of the packet's string attributes: "0" posts 2 and
		// anything else posts 3. A missing key or an empty list throws.
		if (((String) ((List) packet.getStringAttributes().get(Integer.valueOf(10005))).get(0)).compareTo("0") == 0) {
			view.uiHandler.sendEmptyMessage(2);
		} else {
			view.uiHandler.sendEmptyMessage(3);
		}
	}
	
	/**
	 * Sends one message per child view now on screen, with that view as obj; rows scrolled off
	 * screen get none.
	 */
	private void sendToChildren(int what) {
		int childrenCount = getChildCount();
		for(int i=0; i<childrenCount; i++) {
			View convertView = getChildAt(i);
			Message msg = Message.obtain();
			msg.what = what;
			msg.obj = convertView;
			
			uiHandler.sendMessage(msg);
		}
	}
	
	/**
	 * position must be a valid index into items. The id is stored before the thread starts, so it
	 * is already set when IntegralLoadTask runs.
	 */
	static void loadSelectedItem(IntegralListView view, int position) {
		view.selectedItemId = ((IntegralBean) view.items.get(position)).getShopId();
		new Thread(new IntegralLoadTask(view)).start();
	}
	
	static int clearSelectedPosition(IntegralListView view) {
		view.selectedPosition = -1;
		return -1;
	}
	
	public final void startLoading() {
		loading = true;
		sendToChildren(0); // 开始加载
	}
	
	public final void setSelectedPosition(int position) {
		this.selectedPosition = position;
		
		notifyRefresh();
	}
	
	public final void setCallbackHandler(Handler callbackHandler) {
		this.callbackHandler = callbackHandler;
	}
	
	public final void setLoadListener(RefreshListener listener) {
		this.loadListener = listener;
	}
	
	public final void setItems(List items) {
		this.items = items;
		this.setAdapter(adapter);
	}
	
	/**
	 * 设置是否加载完所有数据
	 * @param noMoreData
	 */
	public final void setNoMoreData(boolean noMoreData) {
		this.noMoreData = noMoreData;
	}
	
	public final void stopLoading() {
		loading = false;
		sendToChildren(1); // 停止加载
	}

	public final void notifyRefresh() {
		uiHandler.sendEmptyMessage(4);
	}
	
	public final int getItemCount() {
		if(items != null && items.size() > 0) {
			return items.size();
		}
		
		return 0;
	}
	
	public final int getSelectedPosition() {
		return selectedPosition;
	}	
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Example: first visible 10 with 5 visible gives 14.
		lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 无滚动状态 并且 已滚到底部 并且 没有加载完所有数据 并且 当前显示的数据小于总数据
		if (scrollState==SCROLL_STATE_IDLE && lastVisibleIndex == getCount() - 1 && !noMoreData && (getChildCount() < getCount())) {
			// Example: with 20 rows, last visible index 19 and 8 child views, every condition
			// holds, so a page is requested. When all 20 rows fit on screen the child count equals
			// the count and nothing loads. loadListener is called without a null check, so
			// setLoadListener must be called first.
			loadListener.onRefresh();
		}		
	}
}
