/*
 * Opens the detail screen for a tapped red- or black-list entry, passing its id, the current list
 * kind as isRed, and show_btn as false.
 */
package com.welrarix.huipai.user;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class RedBlackItemClickListener implements android.widget.AdapterView.OnItemClickListener {

	RedBlackItemClickListener(RedAndBackActivity acty) {
		activity = acty;
	}

	@Override
	public final void onItemClick(AdapterView adapterview, View view, int index, long id) {
		
		// showingRed picks the list; positions are shifted by one, so position 1 maps to element
		// 0.
		String listItemId = ((RedAndBackItem)(activity.showingRed ? activity.redList : activity.blackList).get(index - 1)).id;
		
		Intent intent = new Intent("com.welrarix.huipai.user.RED_BLACK_DETAIL");		
		intent.putExtra("id", listItemId);
		intent.putExtra("show_btn", false);		
		intent.putExtra("isRed", activity.showingRed);		
		activity.startActivity(intent);
	}

	final RedAndBackActivity activity;

}
