/*
 * A Handler on the supplied Looper that refreshes the CompaniesAlreadyAttentionListView adapter on
 * message what 2.
 */
package com.welrarix.huipai.user.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class CompaniesAttentionHandler extends Handler {

	final CompaniesAlreadyAttentionListView listView;

	CompaniesAttentionHandler(CompaniesAlreadyAttentionListView companiesAlreadyAttentionListView, Looper looper) {
		super(looper);
		this.listView = companiesAlreadyAttentionListView;
	}

	@Override
	public final void handleMessage(Message message) {
		if (message.what == 2) {
			this.listView.adapter.notifyDataSetChanged();
		}
		// Every message, code 2 included, is also passed to Handler's default handleMessage.
		super.handleMessage(message);
	}
}
