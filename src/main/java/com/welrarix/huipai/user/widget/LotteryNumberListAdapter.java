/*
 * Binds the chosen lottery numbers of the owning LotterySelectNumberListView, one row per entry.
 * Each row has red and blue number text, a count, and a delete button that reports the row
 * position.
 */
package com.welrarix.huipai.user.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.welrarix.huipai.user.HoidApplication;
import com.welrarix.huipai.user.R;

import java.util.List;

/**
 * 彩票选好的号列表适配器
 * 
 * 
 */
final class LotteryNumberListAdapter extends BaseAdapter {

	final LotterySelectNumberListView listView;

	LotteryNumberListAdapter(LotterySelectNumberListView parameter) {
		listView = parameter;
	}

	@Override
	public final int getCount() {
		return listView.items.size();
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
		LotteryNumberViewHolder holder = null;
		View view = convertView;
		if (convertView == null) {
			holder = new LotteryNumberViewHolder(this);
			view = LayoutInflater.from(listView.getContext()).inflate(
					R.layout.lottery_select_number_list_item, null);

			holder.redNumber = (TextView) view.findViewById(R.id.red_number);
			holder.blueNumber = (TextView) view.findViewById(R.id.blue_number);
			holder.countText = (TextView) view.findViewById(R.id.count);
			holder.deleteButton = (Button) view.findViewById(R.id.delete);
			view.setTag(holder);
		} else {
			holder = (LotteryNumberViewHolder) view.getTag();
		}
		// Each entry is a list of strings. Index 0 is the raw number string, which formatNumbers
		// splits into a red part and then a blue part. Index 1 is the count, shown before the zhu
		// suffix. A null entry skips binding.
		List<String> rawDatas = (List<String>) listView.items.get(position);
		if (rawDatas != null) {
			String rawString = rawDatas.get(0);
			List<String> splitDatas = LotterySelectNumberListView
					.formatNumbers(rawString);
			holder.redNumber.setText(splitDatas.get(0));
			holder.blueNumber.setText(splitDatas.get(1));
			holder.countText.setText(
					rawDatas.get(1)
							+ HoidApplication.getContext().getString(R.string.zhu));

			// The position is stored on the button and read back by LotteryDeleteClickListener. It
			// is reset on every bind because rows are recycled.
			holder.deleteButton.setTag(position);
			holder.deleteButton
					.setOnClickListener(new LotteryDeleteClickListener(this));
		}
		return view;
	}
}
