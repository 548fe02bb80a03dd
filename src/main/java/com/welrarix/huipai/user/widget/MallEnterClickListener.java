/*
 * Exchange button click for an integral row. It broadcasts the ENTER_MALL action with the row
 * position under the "position" extra, so any receiver registered for that action learns which row
 * was tapped.
 */
package com.welrarix.huipai.user.widget;

import android.content.Intent;
import android.view.View;

/**
 * 积分商场点击事件
 * 
 * 
 */
final class MallEnterClickListener implements View.OnClickListener {

	final IntegralListAdapter adapter;
	final int position;

	MallEnterClickListener(IntegralListAdapter parameter1, int parameter2) {
		this.adapter = parameter1;
		this.position = parameter2;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setAction("com.welrarix.huipai.user.ENTER_MALL");
		intent.putExtra("position", position);
		adapter.listView.getContext().sendBroadcast(intent);
	}
}
