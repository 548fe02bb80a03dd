/*
 * Calls PublicNotice.autoFlip once for every message it receives, whatever its what value, on the
 * thread whose Looper it was created with; PublicNoticeTicker posts these messages.
 */
package com.welrarix.huipai.user;

import android.os.Handler;
import android.os.Message;

final class PublicNoticeHandler extends Handler {

	final PublicNotice notice;

	PublicNoticeHandler(PublicNotice publicNotice) {
		this.notice = publicNotice;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		PublicNotice.autoFlip(this.notice);
	}
}
