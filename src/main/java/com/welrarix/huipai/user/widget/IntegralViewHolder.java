/*
 * Holds the views of one integral row. They are found once at inflation and kept in the row's tag,
 * so recycled rows skip findViewById.
 */
package com.welrarix.huipai.user.widget;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 积分显示视图
 * 
 * 
 */
final class IntegralViewHolder {
	final IntegralListAdapter adapter;
	ImageView icon;
	TextView shopName;
	TextView integralCount;
	FrameLayout hideButton;
	LinearLayout exchangeButton;
	TextView reasonText;
	IntegralViewHolder(IntegralListAdapter parameter) {
		adapter = parameter;
	}
}
