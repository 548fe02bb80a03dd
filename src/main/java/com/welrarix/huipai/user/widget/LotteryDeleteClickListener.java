/*
 * Delete click for lottery number rows. It parses the row position from the button tag, which is
 * set on each bind, and passes it to the list view's listener.
 */
package com.welrarix.huipai.user.widget;

import android.view.View;

/**
 * 删除按钮点击事件
 * 
 * 
 */
final class LotteryDeleteClickListener implements View.OnClickListener {

	final LotteryNumberListAdapter adapter;

	LotteryDeleteClickListener(LotteryNumberListAdapter parameter) {
		adapter = parameter;
	}

	public final void onClick(View view) {
		int position = Integer.parseInt(view.getTag().toString());
		adapter.listView.listener.onItemDelete(position);
	}
}
