/*
 * Binds a list of lottery number entries to a LotteryNumberListAdapter created in init, and turns
 * refresh into message 100 on uiHandler. The scroll callbacks are registered but empty, and
 * listener is only stored here.
 */
package com.welrarix.huipai.user.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

import com.welrarix.huipai.user.tools.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class LotterySelectNumberListView extends ListView implements AbsListView.OnScrollListener {
	private Handler uiHandler = new LotteryNumberHandler(this); // 界面数据翻译Handler
	LotteryNumberListAdapter adapter;
	
	OnNumberDeleteListener listener; // 删除请求按钮监听
	
	List items;
	

	
	public LotterySelectNumberListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	public LotterySelectNumberListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public LotterySelectNumberListView(Context context) {
		super(context);
		init();
	}
	
	// 将号码串拆分为前五个号码和后两个号码两行
	static List formatNumbers(String numbers) {
		// Each entry must hold at least seven fields separated by exactly two spaces, or indexing
		// parts throws ArrayIndexOutOfBoundsException. Each field goes through
		// AppUtils.padWithZero. The first string joins fields one to five with two spaces, and the
		// second joins fields six and seven with five spaces.
		List list = new ArrayList<>();
		String[] parts = numbers.split("  ");
		String front = AppUtils.padWithZero(parts[0]) + "  " + AppUtils.padWithZero(parts[1]) + "  "
				+ AppUtils.padWithZero(parts[2]) + "  " + AppUtils.padWithZero(parts[3]) + "  "
				+ AppUtils.padWithZero(parts[4]);
		String back = AppUtils.padWithZero(parts[5]) + "     " + AppUtils.padWithZero(parts[6]);
		list.add(front);
		list.add(back);
		return list;
	}
	
	private void init() {
		adapter = new LotteryNumberListAdapter(this);
		
        setOnScrollListener(this); // 设置滚动监听
	}
	
	public final void refresh() {
		uiHandler.sendEmptyMessage(100);
	}
	
	public final void setListener(OnNumberDeleteListener listener) {
		this.listener = listener;
	}
	
	public final void setItems(List items) {
		this.items = items;
		this.setAdapter(adapter);
	}


	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
			
	}
}
