/*
 * Holds one image view and two text views of a BoBiDetailAdapter row, along with the adapter that
 * created it.
 */
package com.welrarix.huipai.user.widget;

import android.widget.ImageView;
import android.widget.TextView;

final class ItemViewHolder {

	ImageView imageView;

	TextView firstTextView;

	TextView secondTextView;

	final BoBiDetailAdapter adapter;

	ItemViewHolder(BoBiDetailAdapter boBiDetailAdapter) {
		this.adapter = boBiDetailAdapter;
	}
}
