/*
 * Binds the company rows of CompaniesAlreadyAttentionListView, reading the list view's items field
 * on every call, so a list swapped in through setItems shows at the next redraw. Rows are reused
 * through an AdapterViewHolder kept in the row's tag, and each bind rewires the button to report
 * its row's position and follow state.
 */
package com.welrarix.huipai.user.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrarix.huipai.user.HoidApplication;
import com.welrarix.huipai.user.R;
import com.welrarix.huipai.user.bean.RecordBean;

/**
 * Rows of CompaniesAlreadyAttentionListView: company logo (description), name (image) and a
 * follow/unfollow button that reports the row's follow state to the OnItemDeleteListener.
 */
final class CompanyAttentionAdapter extends BaseAdapter {
	final CompaniesAlreadyAttentionListView listView;

	CompanyAttentionAdapter(CompaniesAlreadyAttentionListView listView) {
		this.listView = listView;
	}

	@Override
	public final int getCount() {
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
	public final View getView(final int position, View convertView, ViewGroup parent) {
		AdapterViewHolder holder;
		// Only a newly inflated row looks up its child views; a recycled row reads them back from
		// its tag.
		if (convertView == null) {
			holder = new AdapterViewHolder(this, (byte) 0);
			convertView = LayoutInflater.from(listView.getContext()).inflate(R.layout.companies_attention_item, null);
			holder.firstImageView = (ImageView) convertView.findViewById(R.id.icon);
			holder.firstTextView = (TextView) convertView.findViewById(R.id.company_name);
			holder.secondTextView = (TextView) convertView.findViewById(R.id.attention_button);
			convertView.setTag(holder);
		} else {
			holder = (AdapterViewHolder) convertView.getTag();
		}
		final RecordBean company = (RecordBean) listView.items.get(position);
		// A recycled row may still show the previous company's logo, so the default image is set
		// before any load starts.
		holder.firstImageView.setImageResource(R.drawable.poduct_details_default_img);
		String url = company.getDescription();
		if (url != null && url.length() > 0) {
			HoidApplication.getInstance().getServiceManager().display(holder.firstImageView, url,
					new ImageLoadCallbackAdapter(this));
		}
		holder.firstTextView.setText(company.getImage());
		// Only "1" shows the unfollow text; any other value, null included, shows follow.
		holder.secondTextView.setText("1".equals(company.getAttention()) ? R.string.cancel_attention
				: R.string.attention);
		// The listener is replaced on every bind, so a recycled button reports this position, and
		// the follow state is read at click time.
		holder.secondTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listView.itemDeleteListener != null) {
					listView.itemDeleteListener.onItemButtonClick(position, company.getAttention());
				}
			}
		});
		return convertView;
	}
}
