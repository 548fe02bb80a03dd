/*
 * Binds the rows of the big-lotto activity list from the BigLottoActivityBean items held by the
 * owning BigLottoActivityListView, whose items list backs the count, the item and the row. Each
 * row shows a fixed icon, the frequency as its title, and a remaining-time text built from the
 * start time with its middle part drawn red.
 */
package com.welrarix.huipai.user.widget;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrarix.huipai.user.R;
import com.welrarix.huipai.user.bean.BigLottoActivityBean;

/**
 * 大乐透看活动列表
 * 
 * 
 */
final class BigLottoActivityListAdapter extends BaseAdapter {

	final BigLottoActivityListView listView;

	BigLottoActivityListAdapter(BigLottoActivityListView parameter) {
		listView = parameter;
	}

	public final int getCount() {
		return listView.items.size();
	}

	public final Object getItem(int position) {
		return listView.items.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		ItemHolder holder = null;
		View view = convertView;
		// Views are inflated and looked up only for a new row; a recycled row reuses the holder
		// stored in its tag.
		if (convertView == null) {
			holder = new ItemHolder(this);
			view = LayoutInflater.from(listView.getContext()).inflate(
					R.layout.big_lotto_activity_list_item, null);
			holder.icon = (ImageView) view.findViewById(R.id.activity_img);
			holder.title = (TextView) view.findViewById(R.id.activity_name);
			holder.subtitle = (TextView) view.findViewById(R.id.activity_number);
			view.setTag(holder);
		} else {
			holder = (ItemHolder) view.getTag();
		}
		BigLottoActivityBean bean = (BigLottoActivityBean) listView.items
				.get(position);
		holder.icon.setImageResource(R.drawable.activity_list);
		holder.title.setText(bean.getFrequency());
		String text = BigLottoActivityBean.formatRemainText((CharSequence) bean
				.getStartTime());
		CharSequence time = text;
		// A result of "0" is shown plain. Otherwise the red span runs from the first space up to,
		// but not including, the last space: for "ab 12 cd" the indices are 2 and 5, so " 12"
		// turns red. The text is expected to contain a space.
		if (!"0".equals(time)) {
			int spaceIndex = text.indexOf(' ');
			int lastIndexSpace = text.lastIndexOf(' ');
			CharSequence sequence = time;
			SpannableString spannable = new SpannableString(sequence);
			ForegroundColorSpan colorRed = new ForegroundColorSpan(
					listView.getResources().getColor(R.color.ui_red));
			spannable.setSpan(colorRed, spaceIndex, lastIndexSpace,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			time = spannable;
		}
		holder.subtitle.setText(time);
		return view;
	}
}
