/*
 * Holds the date, type and amount views of one list row, so TranslogAdapter can refill a recycled
 * row without looking them up again.
 */
package com.welrarix.huipai.user.nfc;

import android.widget.TextView;

final class TranslogViewHolder {
	final NfcResultActivity activity;
	public TextView dateText;
	public TextView typeText;
	public TextView numText;

	TranslogViewHolder(NfcResultActivity nfcResultActivity) {
		this.activity = nfcResultActivity;
	}
}
