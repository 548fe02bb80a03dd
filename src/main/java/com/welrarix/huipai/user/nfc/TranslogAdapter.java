/*
 * Backs the transaction list with the activity's translogs and reads that list on every call. Each
 * entry is split into a date part and a signed amount, coloured green for top-ups and red for
 * spending. Rows are recycled through a TranslogViewHolder kept as the view's tag.
 */
package com.welrarix.huipai.user.nfc;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welrarix.huipai.user.R;

final class TranslogAdapter extends BaseAdapter {
	final NfcResultActivity activity;

	TranslogAdapter(NfcResultActivity nfcResultActivity) {
		this.activity = nfcResultActivity;
	}

	@Override
	public final int getCount() {
		return this.activity.translogs.size();
	}

	@Override
	public final Object getItem(int position) {
		return this.activity.translogs.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return (long) position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View listItem = convertView;
		TranslogViewHolder holder;
		// Only a freshly inflated row looks up its views; a recycled row gets them back from its
		// tag.
		if (listItem == null) {
			holder = new TranslogViewHolder(this.activity);
			listItem = this.activity.inflater.inflate(
					R.layout.nfc_list_item, parent, false);
			holder.dateText = (TextView) listItem.findViewById(R.id.date);
			holder.typeText = (TextView) listItem.findViewById(R.id.type);
			holder.numText = (TextView) listItem.findViewById(R.id.num);
			listItem.setTag(holder);
		} else {
			holder = (TranslogViewHolder) listItem.getTag();
		}

		String translog = (String) this.activity.translogs.get(position);
		int index;
		// An entry that contains "+" splits at its first "+"; any other entry splits at its last
		// "-", so a hyphen earlier in the text stays in the date part.
		if (translog.contains("+")) {// 充值
			index = translog.indexOf("+");
			holder.typeText.setText(this.activity
					.getString(R.string.top_up));
			holder.numText.setTextColor(Color.parseColor("#0db300"));
		} else {// 消费
			index = translog.lastIndexOf("-");
			holder.typeText.setText(this.activity
					.getString(R.string.consume));
			holder.numText.setTextColor(Color.parseColor("#ff5555"));
		}

		// The character just before the sign is dropped and the sign stays with the amount: "AB
		// +1.50" has index 3, giving date "AB" and amount "+1.50". Each entry therefore needs its
		// sign at index 1 or later, because a smaller index makes substring throw.
		String date = translog.substring(0, index - 1);
		String num = translog.substring(index);
		holder.dateText.setText(date);
		holder.numText.setText(num + this.activity.currency);
		return listItem;
	}
}
