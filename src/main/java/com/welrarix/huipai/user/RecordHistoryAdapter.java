/*
 * Feeds the record activity's history list, reading each row straight from activity.getRecords(),
 * so counts and items reflect that list's current contents. getView reuses rows through
 * HistoryViewHolder, fills date, time, URL and product text, starts an image load whose
 * ProductImageLoadCallback refreshes the list, and shows the delete panel only on the row matching
 * the activity's selectedIndex.
 */
package com.welrarix.huipai.user;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class RecordHistoryAdapter extends BaseAdapter {
	
	public RecordHistoryAdapter(RecordActivity recordactivity, Context context1) {
		activity = recordactivity;
		inflater = LayoutInflater.from(context1);
	}

	@Override
	public final boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public final int getCount() {
		// Side effect: an empty list hides the trash-can view. Nothing here shows it
		// again.
		if(activity.getRecords().size() == 0)
		activity.getTrashCanView().setVisibility(View.GONE);
		return activity.getRecords().size();
	}

	@Override
	public final Object getItem(int i) {
		return activity.getRecords().get(i);
	}

	/**
	 * The position doubles as the id, so ids shift when records are removed.
	 */
	@Override
	public final long getItemId(int i) {
		return (long)i;
	}

	@Override
	public final View getView(final int cIndex, View view, ViewGroup viewgroup) {
		HistoryViewHolder viewHolder = null;
		// First use of a row: inflate it, look up its children once and keep them in the view's
		// tag.
		if(view == null) {
			view = inflater.inflate(R.layout.history_item, null);
			viewHolder = new HistoryViewHolder(this);
			viewHolder.timeView = (TextView)view.findViewById(R.id.time);
			viewHolder.productView = (TextView)view.findViewById(R.id.product);
			viewHolder.dateView = (TextView)view.findViewById(R.id.date);
			viewHolder.deleteLayout = (LinearLayout)view.findViewById(R.id.history_delete);
			viewHolder.productImage = (ImageView)view.findViewById(R.id.history_product_img);
			viewHolder.rightIcon = (ImageView)view.findViewById(R.id.history_right_Icon);
			viewHolder.urlView = (TextView)view.findViewById(R.id.url);
			viewHolder.itemLayout = (LinearLayout)view.findViewById(R.id.history_layout);
			view.setTag(viewHolder);
		} else {
			viewHolder = (HistoryViewHolder)view.getTag();
		}
		// Rows are recycled, so every view's visibility is reset to VISIBLE before binding.
		viewHolder.itemLayout.setVisibility(View.VISIBLE);
		viewHolder.urlView.setVisibility(View.VISIBLE);
		viewHolder.rightIcon.setVisibility(View.VISIBLE);
		viewHolder.productImage.setVisibility(View.VISIBLE);
		ProductInfo resultBean = (ProductInfo)activity.getRecords().get(cIndex);
		String timestamp = resultBean.getTitle();
		// The title holds date and time separated by one space: "d t" puts d in the date view and
		// t in the time view; any other number of parts leaves both views unchanged.
		String dataStr[] = timestamp.split(" ");
		if(dataStr != null && dataStr.length == 2) {
			viewHolder.timeView.setText(dataStr[1]);
			viewHolder.dateView.setText(dataStr[0]);
		}
		// A missing or empty picture URL sets empty text, so a recycled row does not keep the
		// previous record's URL.
		if(((ProductInfo)activity.getRecords().get(cIndex)).getPicUrl() == null || ((ProductInfo)activity.getRecords().get(cIndex)).getPicUrl().length() == 0)
			viewHolder.urlView.setText("");
		else
			viewHolder.urlView.setText(((ProductInfo)activity.getRecords().get(cIndex)).getPicUrl());
		// The model is shown when present; otherwise the description is used.
		if(((ProductInfo)activity.getRecords().get(cIndex)).getModel() == null || ((ProductInfo)activity.getRecords().get(cIndex)).getModel().length() == 0)
			viewHolder.productView.setText(((ProductInfo)activity.getRecords().get(cIndex)).getDescription());
		else
			viewHolder.productView.setText(((ProductInfo)activity.getRecords().get(cIndex)).getModel());
		String skuId = ((ProductInfo)activity.getRecords().get(cIndex)).getSkuId();
		// The default image is set first so a recycled row does not show the previous product
		// while the new one loads; records without a skuId keep it.
		viewHolder.productImage.setImageResource(R.drawable.poduct_details_default_img);
		if(skuId != null && skuId.length() > 0)
			HoidApplication.getInstance().getServiceManager().display(viewHolder.productImage, skuId, new ProductImageLoadCallback(this), activity.getResources().getDimensionPixelSize(R.dimen.history_img_w_h));
		// Only the row at selectedIndex shows the delete panel, with the right icon hidden; every
		// other row shows the right icon.
		if(((RecordActivity)activity).selectedIndex == cIndex) {
			viewHolder.deleteLayout.setVisibility(View.VISIBLE);
			viewHolder.rightIcon.setVisibility(View.GONE);
		} else {
			viewHolder.deleteLayout.setVisibility(View.GONE);
			viewHolder.rightIcon.setVisibility(View.VISIBLE);
		}
		return view;
	}
	private LayoutInflater inflater;
	final RecordActivity activity;

}
