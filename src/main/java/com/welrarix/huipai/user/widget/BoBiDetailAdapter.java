/*
 * Supplies the rows of BoBiDetailListView by reading that view's items list directly, so the list
 * and this adapter share one list. Each row view is inflated once and then recycled through an
 * ItemViewHolder stored in the view's tag.
 */
package com.welrarix.huipai.user.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrarix.huipai.user.R;
import com.welrarix.huipai.user.bean.BoBiDetailBean;

/**
 * Rows of BoBiDetailListView: one Bo-coin transaction each, with its description and time on the
 * left and the amount on the right.
 */
final class BoBiDetailAdapter extends BaseAdapter {
	final BoBiDetailListView listView;

	BoBiDetailAdapter(BoBiDetailListView listView) {
		this.listView = listView;
	}

	@Override
	public final int getCount() {
		// A null items list counts as an empty list, so nothing is drawn instead of failing.
		return listView.items == null ? 0 : listView.items.size();
	}

	@Override
	public final Object getItem(int position) {
		return listView.items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ItemViewHolder holder;
		// A recycled row reuses the holder from its tag, so the findViewById lookups run only once
		// per row view.
		if (convertView == null) {
			holder = new ItemViewHolder(this);
			convertView = LayoutInflater.from(listView.getContext()).inflate(R.layout.bobi_detail_item, null);
			holder.imageView = (ImageView) convertView.findViewById(R.id.type_icon);
			holder.firstTextView = (TextView) convertView.findViewById(R.id.content);
			holder.secondTextView = (TextView) convertView.findViewById(R.id.count);
			convertView.setTag(holder);
		} else {
			holder = (ItemViewHolder) convertView.getTag();
		}
		BoBiDetailBean bean = (BoBiDetailBean) listView.items.get(position);
		// Every row shows the same icon.
		holder.imageView.setImageResource(R.drawable.icon_bobi_detail);
		// The description and the time share the left text view on two lines.
		holder.firstTextView.setText(bean.getDescription() + "\n" + bean.getTime());
		holder.secondTextView.setText(bean.getAmount());
		return convertView;
	}
}
