package com.welrarix.huipai.user.widget;

/**
 * Button callback of a company row: position is the list index of the row, state the row's
 * follow state ("1" followed, "2" or "0" not followed).
 */
public interface OnItemDeleteListener {
	void onItemButtonClick(int position, String state);
}
