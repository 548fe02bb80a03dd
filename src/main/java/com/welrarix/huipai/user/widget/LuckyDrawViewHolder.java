/*
 * Holds the icon, text and time views of one lucky-draw row, cached in the row's tag.
 */
package com.welrarix.huipai.user.widget;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 抽奖记录列表视图
 * 
 *
 */
final class LuckyDrawViewHolder {
	ImageView icon;
	TextView content;
	TextView time;
	final LuckyDrawDetailAdapter adapter;

	LuckyDrawViewHolder(LuckyDrawDetailAdapter parameter) {
		adapter = parameter;
	}
}
