/*
 * Applies push-list events to PushInformListActivity: 4 shows a clear-failed toast, 5 empties
 * messages and hides the trash button and list, 256 shows the footer in front of other views, and
 * 257 hides the footer and appends the latest page.
 */
package com.welrarix.huipai.user;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

final class PushInformListHandler extends Handler {

	private PushInformListActivity listActivity = null;

	public PushInformListHandler(PushInformListActivity activity) {
		this.listActivity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 4:
			Toast.makeText(listActivity, listActivity.getString(R.string.clear_fail),
					Toast.LENGTH_SHORT).show();
			return;
		case 5:
			listActivity.messages.clear();
			listActivity.listView.notifyDataChanged();
			listActivity.trashButton.setVisibility(View.GONE);
			listActivity.listView.setVisibility(View.GONE);
			return;
		case 256:
			listActivity.footerView.setVisibility(View.VISIBLE);
			listActivity.footerView.bringToFront();
			return;
		case 257:
			listActivity.footerView.setVisibility(View.GONE);
			// pageList is appended, not swapped in, so each 257 adds one page; posting 257 twice
			// for the same pageList lists its items twice.
			if (listActivity.pageList.size() > 0) {
				listActivity.messages.addAll(listActivity.pageList);
			}

			listActivity.listView.notifyDataChanged();
			return;
		default:
        }
	}
}
