/*
 * Caches the views of one lottery number row in its tag; they are found once when the row is
 * inflated.
 */
package com.welrarix.huipai.user.widget;

import android.widget.Button;
import android.widget.TextView;

final class LotteryNumberViewHolder {

	TextView redNumber;
	TextView blueNumber;
	TextView countText;
	Button deleteButton;
	final LotteryNumberListAdapter adapter;

	LotteryNumberViewHolder(LotteryNumberListAdapter parameter) {
		adapter = parameter;
	}
}
