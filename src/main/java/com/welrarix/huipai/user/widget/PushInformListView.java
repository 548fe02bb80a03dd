/*
 * A list of push messages whose selected row can be deleted and backfilled from a local
 * repository, and which asks its listener for more when scrolling stops at the last row. setData
 * marks which rows start a new time group. updateItem records the selection and item id that
 * deleteSelectedItem later uses. Every redraw is posted as a what=0 message to a handler on the
 * main looper.
 */
package com.welrarix.huipai.user.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

import com.welrarix.huipai.user.AppPrefs;
import com.welrarix.huipai.user.bean.GoodsDetailBean;
import com.welrarix.huipai.user.dao.CityRepository;

import java.util.List;

public class PushInformListView extends ListView implements AbsListView.OnScrollListener {

	PushInformAdapter adapter;
	
	List items;
	/**
	 * 数据尾标记。为ListView的数据尾时，noMore = true;否则为false;
	 */
	private boolean noMore = false;
	/**
	 * 当前选中项的位置，-1 表示未选中
	 */
	int selectedPosition = -1;
	
	/**
	 * Id passed as a string to the repository lookup when the selected item is deleted; set by
	 * updateItem.
	 */
	int itemId;
	
	String userId;
	
	String typeCode;
	
	PushDetailListener itemListener;
	

	private Handler handler = new PushInformHandler(this, Looper.getMainLooper());
	
	public PushInformListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public PushInformListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public PushInformListView(Context context) {
		super(context);
		init();
	}
	
	private void init() {
		adapter = new PushInformAdapter(this);
		setOnScrollListener(this);
	}
	
	/**
	 * 删除当前选中的消息，并从数据库补充一条数据
	 */
	static void deleteSelectedItem(PushInformListView view) {
		// Deletion only happens when the repository lookup for this user, item id and type returns
		// true, and selectedPosition must then be a valid index.
		view.userId = AppPrefs.getUserLevelText();
		if (CityRepository.getInstance(view.getContext()).containsCity(view.userId, "" + view.itemId, view.typeCode)) {
			view.items.remove(view.selectedPosition);
			int size = view.items.size();
			if (size > 0) {
				List items = view.items;
				// The last remaining item's getStartPrice value is the key for fetching the
				// following record, which is appended if found so the list keeps its length.
				size--;
				int lastId = ((GoodsDetailBean) items.get(size)).getStartPrice();
				GoodsDetailBean next = CityRepository.getInstance(view.getContext())
						.findCity(view.userId, String.valueOf(lastId), view.typeCode);
				if (next != null) {
					view.items.add(next);
				}
			}
			if (view.items.size() == 0) {
				CityRepository.getInstance(view.getContext()).isCityCached(view.userId, view.typeCode);
			} else {
				// With items left, the first item's model, link and description are passed to the
				// repository; with none, isCityCached is called instead.
				GoodsDetailBean first = (GoodsDetailBean) view.items.get(0);
				CityRepository.getInstance(view.getContext()).containsAddress(view.userId, view.typeCode,
						first.getModel(), first.getLinkUrl(), first.getDesc());
			}
			view.notifyDataChanged();
			view.selectedPosition = -1;
		}
		// onRefreshComplete is called whenever the list is empty, even if the delete failed.
		if (view.items.size() == 0) {
			view.loadMoreListener.onRefreshComplete();
		}
	}
	
	public final void setNoMore() {
		noMore = true;
	}
	
	
	public final void setData(List items) {
		this.items = items;
		// Only the first row is forced on. A later row is turned off when the first 16 characters
		// of its model equal those of the last row that started a group, e.g. prefixes A, A, B
		// leave row 0 on, row 1 off and row 2 untouched. Each model must be at least 16 characters
		// or substring throws.
		if (this.items != null && this.items.size() > 0) {
			((GoodsDetailBean) this.items.get(0)).enabled = true;
			GoodsDetailBean last = (GoodsDetailBean) this.items.get(0);
			String preDate = last.getModel().substring(0, 16);
			if (this.items.size() > 1) {
				for (int i = 1; i < this.items.size(); i++) {
					last = (GoodsDetailBean) this.items.get(i);
					String currentData = last.getModel().substring(0, 16);
					if (preDate.equals(currentData)) {
						((GoodsDetailBean) this.items.get(i)).enabled = false;
					} else {
						preDate = currentData;
					}
				}
			}
		}
		setAdapter(adapter);
	}
	
	
	public final void notifyDataChanged() {
		Message msg = Message.obtain();
		msg.what = 0;
		handler.sendMessage(msg);
	}
	
	public final void resetSelection() {
		selectedPosition = -1;
		notifyDataChanged();
	}
	
	public final void updateItem(int pos, int type) {
		selectedPosition = pos;
		itemId = type;
		notifyDataChanged();
	}
	
	public final void setItemListener(PushDetailListener listener) {
		this.itemListener = listener;
	}
	
	/**
	 * 上拉加载
	 */
	PullRefreshListener loadMoreListener;
	
	public final void setOnLoadMoreListener(PullRefreshListener loadMoreListener) {
		this.loadMoreListener = loadMoreListener;
	}
	
	private int lastVisibleIndex;

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// There is no loading flag here, so only setNoMore stops repeated requests at the end of
		// the list.
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
				&& lastVisibleIndex == getCount() - 1 && noMore == false) {
			loadMoreListener.onPullDown();
		}
	}
}
