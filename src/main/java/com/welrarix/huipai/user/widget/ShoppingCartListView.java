package com.welrarix.huipai.user.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.welrarix.huipai.user.R;
import com.welrarix.huipai.user.bean.OrderDetailBean;
import com.welrarix.huipai.user.net.NetMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Exchange-record (cart) list of ShoppingCart. A sideways fling or a long press
 * (setEditPosition) shows a row's delete button; deleting asks the server (4239) and, on success,
 * ShoppingCartHandler drops the row and calls the callback's onCancel so the page is topped up.
 * Reaching the bottom at rest calls the callback's onConfirm to load the next page.
 */
public class ShoppingCartListView extends ListView implements AbsListView.OnScrollListener {
	/** State texts of a gift card, matched against OrderDetailBean.getRefundReason. */
	static String STATE_1;
	static String STATE_2;
	static String STATE_3;

	List items = new ArrayList();
	ShoppingCartAdapter adapter;
	/** Row that shows its delete button, -1 for none. */
	int deletePosition = -1;
	/** Row removed by ShoppingCartHandler code 2. */
	int removePosition = -1;
	TextView deleteButton;
	AnimationDrawable deleteAnimation;
	/** Rows whose goods image equals targetGoodsImage get targetShipTime as their ship time. */
	String targetGoodsImage;
	String targetShipTime;
	/** Order id and goods image of the row being deleted (request 4239). */
	String orderId;
	String requestGoodsImage;
	ConfirmCallback cartListener;
	Handler handler;
	private GestureDetector gestureDetector;
	private boolean noMore = false;
	private int lastVisibleIndex;

	public ShoppingCartListView(Context context) {
		super(context);
		init(context);
	}

	public ShoppingCartListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		STATE_1 = context.getString(R.string.giftcarddetail_neardue);
		STATE_2 = context.getString(R.string.giftcarddetail_overdue);
		STATE_3 = context.getString(R.string.giftcarddetail_nomral);
		adapter = new ShoppingCartAdapter(this);
		gestureDetector = new GestureDetector(context, adapter);
		handler = new ShoppingCartHandler(this, Looper.getMainLooper());
		setOnScrollListener(this);
	}

	public final void setCallback(ConfirmCallback callback) {
		this.cartListener = callback;
	}

	/** Shows the given list (kept by reference). */
	public final void setItems(List list) {
		this.items = list == null ? new ArrayList() : list;
		noMore = false;
		setAdapter(adapter);
	}

	/** Redraws the rows, giving the row of goodsImage the ship time shipTime. */
	public final void refreshItems(String goodsImage, String shipTime) {
		this.targetGoodsImage = goodsImage;
		this.targetShipTime = shipTime;
		handler.sendEmptyMessage(0);
	}

	/** Shows the delete button of one row; -1 hides it again. */
	public final void setEditPosition(int position) {
		this.deletePosition = position;
		adapter.notifyDataSetChanged();
	}

	/** Everything is loaded: no more onConfirm calls. */
	public final void loadComplete() {
		noMore = true;
	}

	/** Asks the server to delete the record at position. */
	static void requestDelete(ShoppingCartListView view, int position) {
		OrderDetailBean item = (OrderDetailBean) view.items.get(position);
		view.orderId = item.getOrderId();
		view.requestGoodsImage = item.getGoodsImage();
		new Thread(new ShoppingCartRequestTask(view)).start();
	}

	/** Reply to the delete request: "0" drops the row (code 2). */
	static void handleResponse(ShoppingCartListView view, NetMessage response) {
		List head = (List) response.getStringAttributes().get(10005);
		if (head != null && "0".equals(head.get(0))) {
			view.handler.sendEmptyMessage(2);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		gestureDetector.onTouchEvent(ev);
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && lastVisibleIndex == getCount() - 1 && !noMore
				&& cartListener != null) {
			cartListener.onConfirm();
		}
	}
}
