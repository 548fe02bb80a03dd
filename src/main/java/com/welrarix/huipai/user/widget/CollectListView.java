package com.welrarix.huipai.user.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welrarix.huipai.user.HoidApplication;
import com.welrarix.huipai.user.BitmapLoadCallback;
import com.welrarix.huipai.user.ProductInfo;
import com.welrarix.huipai.user.R;

import java.util.ArrayList;
import java.util.List;

/**
 * List of the user's favourites (CollectActivity). Rows show the product image, name, company and
 * time; the row's delete button calls the activity's onDelete (android:onClick in the row layout)
 * with its position as tag. Reaching the bottom at rest asks the CollectLoadMoreListener for the next
 * page until stopLoadMore. refresh(code) runs CollectListHandler: 0 redraw, 1 clear, 2 remove
 * removePosition.
 */
public class CollectListView extends ListView implements AbsListView.OnScrollListener {
	List items = new ArrayList();
	BaseAdapter adapter;
	/** Row removed by refresh(2). */
	public int removePosition = -1;
	private CollectLoadMoreListener refreshListener;
	private boolean noMore = false;
	private int lastVisibleIndex;
	private Handler handler = new CollectListHandler(this, Looper.getMainLooper());

	public CollectListView(Context context) {
		super(context);
		init();
	}

	public CollectListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		adapter = new CollectAdapter();
		setOnScrollListener(this);
	}

	public final void setOnRefreshListener(CollectLoadMoreListener listener) {
		this.refreshListener = listener;
	}

	/** Shows the given list (kept by reference). */
	public final void setRecords(List records) {
		this.items = records == null ? new ArrayList() : records;
		if (getAdapter() == null) {
			setAdapter(adapter);
		}
	}

	/** Posts the given CollectListHandler code; may be called from any thread. */
	public final void refresh(int code) {
		handler.sendEmptyMessage(code);
	}

	public final void stopLoadMore() {
		noMore = true;
	}

	/** Hides the list while it has no rows. */
	final void updateEmptyState() {
		setVisibility(items.size() == 0 ? View.GONE : View.VISIBLE);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && lastVisibleIndex == getCount() - 1 && !noMore
				&& refreshListener != null) {
			refreshListener.onRefresh();
		}
	}

	private final class CollectAdapter extends BaseAdapter {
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
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.collect_item, null);
			}
			ProductInfo record = (ProductInfo) items.get(position);
			ImageView image = (ImageView) convertView.findViewById(R.id.product_img);
			image.setImageResource(R.drawable.poduct_details_default_img);
			String url = record.getImgUrl();
			if (url != null && url.length() > 0) {
				HoidApplication.getInstance().getServiceManager().display(image, url, new BitmapLoadCallback() {
					@Override
					public void imageLoad(ImageView view, Bitmap bitmap) {
						if (bitmap != null) {
							view.setImageBitmap(bitmap);
						}
					}
				});
			}
			((TextView) convertView.findViewById(R.id.product_name)).setText(record.getName());
			((TextView) convertView.findViewById(R.id.company_name)).setText(record.getCompaniesName());
			((TextView) convertView.findViewById(R.id.time)).setText(record.getSaveTime());
			View delete = convertView.findViewById(R.id.delete_button);
			delete.setTag(Integer.valueOf(position));
			return convertView;
		}
	}
}
