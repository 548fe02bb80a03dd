/*
 * Feeds the rows of a CompaniesInformListView from its items list, reading each entry as a
 * RecordBean. getView inflates a row once, keeps its child views in a ViewHolder stored as the
 * view tag, and fills them on every call. The icon is loaded through the service manager with an
 * ImageLoadCallback. The delete strip is shown only on the row whose position equals the list
 * view's deletePosition, and its button gets a DeleteClickListener bound to that position. The
 * gesture callbacks do nothing except accept the down event.
 */
package com.welrarix.huipai.user.widget;

import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrarix.huipai.user.HoidApplication;
import com.welrarix.huipai.user.R;
import com.welrarix.huipai.user.bean.RecordBean;

/**
 * 内部数据适配器
 */
final class CompaniesInformAdapter extends BaseAdapter implements GestureDetector.OnGestureListener {

	public CompaniesInformAdapter(CompaniesInformListView aThis) {
		this.listView=aThis;
	}

	/**
	 * Owning list view; items and deletePosition are read from it on every call, so counts and
	 * rows follow its current list.
	 */
	final CompaniesInformListView listView;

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
		// The position doubles as the id, so an id names a place in the list, not an entry, and
		// changes when entries move.
		return position;

	}

	@Override
	public final View getView(final int position, final View convertView, final ViewGroup parent) {
		ViewHolder holder = null;
		View view = convertView;

		if (view == null) {
			holder = new ViewHolder(this);
			view = LayoutInflater.from(listView.getContext()).inflate(R.layout.companies_inform_item_layout, null);
			holder.icon = (ImageView) view.findViewById(R.id.push_companies_icon);
			holder.name = (TextView) view.findViewById(R.id.push_companies_name);
			holder.time = (TextView) view.findViewById(R.id.push_companies_time);
			holder.content = (TextView) view.findViewById(R.id.push_companies_content);
			holder.deleteView = (TextView) view.findViewById(R.id.delete);
			holder.countView = (TextView) view.findViewById(R.id.push_companies_count);
			holder.deleteLayout = (LinearLayout) view.findViewById(R.id.delete_layout);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		RecordBean item = (RecordBean) listView.items.get(position);
		if (item != null) {
			String url = item.getDescription();
			// A null or empty value from getDescription means there is no image to load, so the
			// default drawable is shown; otherwise the value is passed as the URL to display.
			if (url == null || "".equals(url)) {
				holder.icon.setImageResource(R.drawable.poduct_details_default_img);
			} else {
				// 设置商品图标
				HoidApplication.getInstance().getServiceManager().display(holder.icon, url, new ImageLoadCallback(this));
			}
			holder.name.setText(item.getImage());
			// Both branches set visibility because a recycled row may still show the strip it had
			// at another position.
			if (listView.deletePosition == position) {
				holder.deleteLayout.setVisibility(View.VISIBLE);
				holder.deleteView.setOnClickListener(new DeleteClickListener(this, position));
			} else {
				holder.deleteLayout.setVisibility(View.GONE);
			}
		}
		String[] ds = null;
		// The time shows only the text before the first space of the status, e.g. "10:05 x" shows
		// "10:05"; a status without a space is shown whole.
		if (item.getStatus().contains(" ")) {
			ds = item.getStatus().split(" ");
		}
		if (ds != null) {
			holder.time.setText(ds[0]);
		} else {
			holder.time.setText(item.getStatus());
		}

		holder.content.setText(item.getLink() + "：" + item.getTime());
		// A count of zero or less hides the badge; again set both ways because rows are reused.
		if (item.getCount() > 0) {
			holder.countView.setVisibility(View.VISIBLE);
			holder.countView.setText(String.valueOf(item.getCount()));
		} else {
			holder.countView.setVisibility(View.GONE);
		}
		return view;
	}

	public boolean onDown(MotionEvent e) {
		return true;
	}

	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}

	public void onLongPress(MotionEvent e) {
	}

	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	public void onShowPress(MotionEvent e) {
	}

	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

}
