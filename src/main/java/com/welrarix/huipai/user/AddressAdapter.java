/*
 * Shows a list of address strings in a ListView, one address_sub row per item, and recycles row
 * views through a ViewHolder kept in each row's tag.
 */
package com.welrarix.huipai.user;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

final class AddressAdapter extends BaseAdapter {
	private List items;
	final AddressActivity activity;

	AddressAdapter(AddressActivity activity, List items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means no recycled row is available, so a row is inflated once and its
		// TextView cached in the tag; later calls only rebind the text.
		if (convertView == null) {
			holder = new ViewHolder(this);
			convertView = activity.inflater.inflate(R.layout.address_sub, null);
			holder.text = (TextView) convertView.findViewById(R.id.address_info);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Each item is cast to CharSequence, so the list must hold text values.
		holder.text.setText((CharSequence) this.items.get(position));
		return convertView;
	}
}
