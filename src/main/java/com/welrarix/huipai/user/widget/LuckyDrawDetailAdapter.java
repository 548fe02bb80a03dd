/*
 * Binds the lucky-draw record rows of the owning LuckyDrawDetailListView. Each row shows a result
 * icon, the record text and a time, and recycled rows are reused through the holder kept in the
 * view tag.
 */
package com.welrarix.huipai.user.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrarix.huipai.user.R;
import com.welrarix.huipai.user.bean.BannerBean;

/**
 * 抽奖信息明细适配器
 * 
 *
 */
final class LuckyDrawDetailAdapter extends BaseAdapter {

	final LuckyDrawDetailListView listView;

	LuckyDrawDetailAdapter(LuckyDrawDetailListView parameter) {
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
		LuckyDrawViewHolder holder = null;
		View view = convertView;
		// Only a new row is inflated and has its views looked up; a recycled row fetches its
		// cached holder.
		if (convertView == null) {
			holder = new LuckyDrawViewHolder(this);
			view = LayoutInflater.from(listView.getContext()).inflate(
					R.layout.lucky_draw_detail_item, null);
			holder.icon = (ImageView) view.findViewById(R.id.lucky_draw_img);
			holder.content = (TextView) view
					.findViewById(R.id.lucky_draw_content);
			holder.time = (TextView) view.findViewById(R.id.lucky_draw_time);
			view.setTag(holder);
		} else {
			holder = (LuckyDrawViewHolder) view.getTag();
		}
		// Rows are the BannerBean records of BigLottoLuckyDrawListActivity: id "0" means no
		// prize, title is the record text and linkUrl its time.
		BannerBean bean = (BannerBean) listView.items
				.get(position);
		// 未中奖
		if ("0".equals(bean.getId())) {
			// Writing the check as "0".equals(...) also handles a null id, which falls through to
			// the prize icon.
			holder.icon.setImageResource(R.drawable.award_not);
			holder.content.setText(bean.getTitle());
		} else {
			// Both branches set the same title, so only the icon depends on the id.
			holder.icon.setImageResource(R.drawable.award_yes);
			// 中奖
			holder.content.setText(bean.getTitle());
		}
		holder.time.setText(bean.getLinkUrl());
		return view;
	}
}
