/*
 * Binds the IntegralBean rows of the owning IntegralListView: shop image, name and point count,
 * plus a hide button and either an exchange button or a reason text. Row state comes from the list
 * view's loading flag and selectedPosition. Click listeners are rebuilt on each bind with the
 * current position, so recycled rows never keep a stale index.
 */
package com.welrarix.huipai.user.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrarix.huipai.user.HoidApplication;
import com.welrarix.huipai.user.R;
import com.welrarix.huipai.user.bean.IntegralBean;

/**
 * 积分适配器
 * 
 * 
 */
final class IntegralListAdapter extends BaseAdapter {
	final IntegralListView listView;
	IntegralListAdapter(IntegralListView parameter) {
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
	public final View getView(final int position, View convertView,
			ViewGroup parent) {
		IntegralViewHolder holder = null;
		View view = convertView;
		if (convertView == null) {
			holder = new IntegralViewHolder(this);
			view = LayoutInflater.from(listView.getContext()).inflate(
					R.layout.integral_layout, null);

			holder.icon = (ImageView) view.findViewById(R.id.shop_header);
			holder.shopName = (TextView) view.findViewById(R.id.shop_name);
			holder.integralCount = (TextView) view
					.findViewById(R.id.integral_count);
			holder.hideButton = (FrameLayout) view.findViewById(R.id.hide_btn);
			holder.exchangeButton = (LinearLayout) view.findViewById(R.id.exchange);
			holder.reasonText = (TextView) view.findViewById(R.id.reason);
			view.setTag(holder);
		} else {
			holder = (IntegralViewHolder) view.getTag();
		}
		IntegralBean integralBean = (IntegralBean) listView.items.get(position);
		// The placeholder is set first so that a recycled row never shows the previous item's
		// image while the new one loads. Null or empty URLs keep the placeholder.
		holder.icon.setImageResource(R.drawable.poduct_details_default_img);
		String imgURL = integralBean.getImgUrl();
		if (imgURL != null && imgURL.length() > 0) {
			HoidApplication.getInstance()
					.getServiceManager()
					.display(
							holder.icon,
							imgURL,
							new IntegralImageLoadListener(this),
							listView.getResources().getDimensionPixelSize(
									R.dimen.max_w));
		}
		// The hide button shows on every row while loading and otherwise only on the selected row.
		// Its inner view then routes clicks to HideButtonClickListener.
		if (!listView.loading && listView.selectedPosition != position) {
			// 此时非loading，非select
			holder.hideButton.setVisibility(View.GONE);
		} else {
			holder.hideButton.setVisibility(View.VISIBLE);
			View hideLayout = holder.hideButton
					.findViewById(R.id.hide);
			hideLayout.setOnClickListener(new HideButtonClickListener(this, position));

		}

		// An extra value of "0" shows the reason text instead of the exchange button. Any other
		// value shows the exchange button, which broadcasts the row position.
		if (integralBean.getExtra().compareTo("0") == 0) {
			holder.exchangeButton.setVisibility(View.GONE);
			holder.reasonText.setVisibility(View.VISIBLE);
		}else{
			holder.reasonText.setVisibility(View.GONE);
			holder.exchangeButton.setVisibility(View.VISIBLE);
			holder.exchangeButton.setOnClickListener(new MallEnterClickListener(this,position));
		}

		holder.shopName.setText(integralBean.getShopName());
		holder.integralCount.setText(integralBean.getIntegralCount());
		return view;
	}
}
