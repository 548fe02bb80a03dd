package com.welrarix.huipai.user.widget;

import android.view.View;

/**
 * 隐藏按钮点击事件
 * 
 * 
 */
final class HideButtonClickListener implements View.OnClickListener {

	final IntegralListAdapter adapter;
	final int position;

	HideButtonClickListener(IntegralListAdapter parameter1, int parameter2) {
		adapter = parameter1;
		position = parameter2;
	}

	/**
	 * pageIndex must be set before loadSelectedItem, because IntegralHandler message 2 removes the item at
	 * pageIndex.
	 */
	@Override
	public final void onClick(View view) {
		adapter.listView.pageIndex = position;
		IntegralListView.loadSelectedItem(adapter.listView, position);
		return;
	}
}
