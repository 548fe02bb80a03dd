/*
 * Holds the child views of one history row, so RecordHistoryAdapter.getView can rebind a recycled
 * row without repeating findViewById lookups.
 */
package com.welrarix.huipai.user;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class HistoryViewHolder {
	ImageView rightIcon;
	LinearLayout itemLayout;
	final RecordHistoryAdapter adapter;
	TextView dateView;
	ImageView productImage;
	TextView timeView;
	TextView productView;
	TextView urlView;
	LinearLayout deleteLayout;
	
	HistoryViewHolder(RecordHistoryAdapter recordhistoryadapter) {
		 adapter = recordhistoryadapter;
	}

}
