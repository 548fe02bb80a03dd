/*
 * A list with a tall header holding an image carousel and a pull-to-refresh strip, and a footer
 * shown while more rows are fetched. Touch events track drag distance while onScroll moves
 * pullState through 0 (idle), 1 (header partly pulled) and 2 (header pulled past its measured
 * height). onTouchEvent uses that state to pad and show the header or footer, and on release hands
 * the bounce-back to PullBackThread or FooterBackThread. Refresh and row updates are posted to a
 * handler on the main looper rather than applied directly.
 */
package com.welrarix.huipai.user.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrarix.huipai.user.PublicNotice;
import com.welrarix.huipai.user.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 积分商城页面，图片轮播功能。
 * 使用了下拉刷新和底部加载更多功能。
 *
 */
public class ProductListView extends ListView implements AbsListView.OnScrollListener {

	private int lastVisibleIndex;
	
	int total;
	
	final Handler handler = new ProductListHandler(this, Looper.getMainLooper());
	
	ProductListAdapter adapter;
	
	List data;
	
	/**
	 * Measured once at init by measureView; the header's bottom edge is compared against it to
	 * tell a partial pull from a full one.
	 */
	private int headerHeight;
	
	/**
	 * Minimum finger travel, in pixels from R.dimen.slide_distance, before a drag pads the header
	 * or footer.
	 */
	private int slideDistance;
	
	/**
	 * 下拉刷新布局文件
	 */
	RelativeLayout refreshView;
	
	RelativeLayout footerView;
	
	LinearLayout headerView;
	
	private LinearLayout footViewLinear;
	
	/**
	 * Original footer height from its layout, kept so onScrollStateChanged can restore it after
	 * resetFooter shrinks it to 0.
	 */
	private int footViewLinearHeight;
	/**
	 * header
	 * 中：下拉刷新进度条
	 */
	ProgressBar progressBar;
	/**
	 * header
	 * 中：下拉刷新提示
	 */
	TextView toastInfo;
	/**
	 * header
	 * 中：时间
	 */
	TextView updateTimeView;
	/**
	 * 用于图片切换的资源文件
	 */
	private int[] adDrawables = {R.drawable.ad1, R.drawable.ad2, R.drawable.ad3, R.drawable.ad4, R.drawable.ad5};
	
	/**
	 * Row under the last intercepted touch, or -1 (ListView.INVALID_POSITION) when the finger is
	 * not on a row; a downward drag only shows the refresh strip when this is not -1.
	 */
	private int touchedPosition;
	
	/**
	 * Origin of the current drag; onScroll moves it to moveY when the pull crosses into state 2.
	 */
	private float downY;
	
	private float moveY;
	
	private int scrollState;
	
	int pullState = 0;
	
	boolean noMore = false;
	
	SimpleDateFormat dateFormat;
	
	private LoadMoreListener refreshListener;
	
	public ProductListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	public ProductListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public ProductListView(Context context) {
		super(context);
		initViews(context);
	}
	
	private void initViews(Context context) {
		slideDistance = getResources().getDimensionPixelSize(R.dimen.slide_distance);
		// Inflated with no parent, so its layout params can be null; measureView supplies defaults
		// for that case.
		headerView = (LinearLayout)LayoutInflater.from(context).inflate(R.layout.integrall_mall, null);
		footerView = (RelativeLayout)LayoutInflater.from(context).inflate(R.layout.footer_view, null);
		footViewLinear = (LinearLayout)footerView.findViewById(R.id.foot_view_linear);
		footViewLinearHeight = footViewLinear.getLayoutParams().height;
		refreshView = (RelativeLayout)headerView.findViewById(R.id.refresh);
		PublicNotice publicNotice = (PublicNotice) headerView.findViewById(R.id.public_notice);
		for (int i = 0; i < adDrawables.length; i++) {
			ImageView imageView = new ImageView(context);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setImageResource(adDrawables[i]);
			publicNotice.addNoticeView(imageView);
		}
		progressBar = (ProgressBar) headerView.findViewById(R.id.progress);
		toastInfo = (TextView) headerView.findViewById(R.id.toast_info);
		updateTimeView = (TextView) headerView.findViewById(R.id.update_time);
		// Added as a non-selectable item, so the header counts in getCount() and sits at position
		// 0.
		addHeaderView(headerView, null, false);
		footerView.setVisibility(INVISIBLE);
		addFooterView(footerView);
		measureView(headerView);
		progressBar.bringToFront();
		headerHeight = headerView.getMeasuredHeight();
		adapter = new ProductListAdapter(this);
		
		setSelection(0);
		setOnScrollListener(this);
		
		dateFormat = new SimpleDateFormat("yy-MM-dd HH:mm");
		updateTimeView.setText(dateFormat.format(new Date()));
	}
	
	/**
	 * 隐藏底部加载更多视图
	 */
	final void resetFooter() {
		footerView.setVisibility(INVISIBLE);
		// Zero height collapses the footer so it takes no room at the list end; the cast requires
		// the inner layout to sit in a RelativeLayout.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) footViewLinear.getLayoutParams();
		params.height = 0;
		footViewLinear.setLayoutParams(params);
	}
	/**
	 * 返回头部视图
	 * @return
	 */
	public final LinearLayout getHeaderLayout() {
		return headerView;
	}
	
	/**
	 * 设置滚动到底部时加载更多的监听
	 * @param refreshListener
	 */
	public final void setOnRefreshListener(LoadMoreListener refreshListener) {
		this.refreshListener = refreshListener;
	}
	
	public final void setData(List items, int total) {
		data = items;
		this.total = total;
		setAdapter(adapter);
	}
	
	public final void setNoMore() {
		noMore = true;
	}

	private final int UPDATE_HEADER = 0x0101;
	
	private final int REFRESH_END = UPDATE_HEADER + 4;
	
	public final void startRefresh() {
		Message msg = Message.obtain();
		msg.what = UPDATE_HEADER;
		handler.sendMessage(msg);
	}
	
	public final void finishLoading() {
		handler.sendEmptyMessage(REFRESH_END);
	}

	/** A further page was added to the data list: redraws the rows and hides the footer. */
	public final void onLoadFinished() {
		// 257 equals UPDATE_HEADER (0x0101), so this posts the same message as startRefresh,
		// followed by REFRESH_END (0x0105).
		handler.sendEmptyMessage(257);
		handler.sendEmptyMessage(REFRESH_END);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		int x = (int) ev.getX();
		int y = (int) ev.getY();
		touchedPosition = pointToPosition(x, y);
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
		// While the finger drags with the header on screen, a header bottom between 0 and
		// headerHeight means a partial pull (state 1).
		if (scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL
				&& firstVisibleItem == 0 && headerView.getBottom() >= 0 && headerView.getBottom() <= headerHeight) {
			if (pullState == 0) {
				pullState = 1;
			}
		} else if (scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL
				&& firstVisibleItem == 0 && headerView.getBottom() > headerHeight) {
			if (pullState == 1 || pullState == 0) {
				pullState = 2;
				// Resetting the origin here makes the header padding in onTouchEvent grow from
				// where the threshold was crossed rather than from the first touch.
				downY = moveY;
				toastInfo.setText(getContext().getResources().getString(R.string.release_update));
			}
		} else if (scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL
				&& firstVisibleItem != 0) {
			if (pullState == 1) {
				pullState = 0;
			} 
		} else if (scrollState == OnScrollListener.SCROLL_STATE_FLING
				&& firstVisibleItem == 0 && pullState == 0) {
			refreshView.setVisibility(GONE);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		this.scrollState = scrollState;
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
				&& lastVisibleIndex == getCount() - 1) {
			// The footer stays hidden and no fetch starts when setNoMore was called or every item
			// already fits on screen.
			if (noMore || getChildCount() >= getCount()) {
				resetFooter();
				return;
			}
			//显示底部加载......
			ViewGroup.LayoutParams footParams = footViewLinear.getLayoutParams();
			footParams.height = footViewLinearHeight;
			footViewLinear.setLayoutParams(footParams);
			footerView.setVisibility(VISIBLE);
			// The footer is restored to its saved height before the listener runs, so the loading
			// row is visible while the next page is fetched.
			refreshListener.onLoadMore();
			return;
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			moveY = ev.getY();
			// An upward drag beyond slideDistance pads the footer bottom by a third of the travel,
			// e.g. 150 px gives 50 px.
			if (downY - moveY > slideDistance) {
				footerView.setPadding(footerView.getPaddingLeft(), footerView.getPaddingTop(), footerView.getPaddingRight(), (int) (downY - moveY) / 3);
			} else if (moveY - downY > slideDistance && getFirstVisiblePosition() == 0 && touchedPosition != -1) {
				// A downward drag at the top shows the strip, but it is only stretched in state 2
				// and is hidden again while the state is 0.
				refreshView.setVisibility(VISIBLE);
				if (pullState == 2) {
					headerView.setPadding(headerView.getPaddingLeft(), (int) ((moveY - downY) / 3), headerView.getPaddingRight(), headerView.getPaddingBottom());
				} else if (pullState == 0) {
					refreshView.setVisibility(GONE);
				}
			} else if (getFirstVisiblePosition() == 0 && moveY - downY < -10) {
				refreshView.setVisibility(GONE);
			}
			break;
		case MotionEvent.ACTION_UP:
			// A release at the top with a pull in progress hands the header bounce-back to
			// PullBackThread; any other release off the top goes to FooterBackThread.
			if ((pullState == 2 || pullState == 1) && getFirstVisiblePosition() == 0) {
				new PullBackThread(this).start();
			} else if (pullState == 0 && getFirstVisiblePosition() == 0) {
				refreshView.setVisibility(GONE);
			} else {
				new FooterBackThread(this).start();
			}
			break;
		}
		return super.onTouchEvent(ev);
	}
	
	private void measureView(View child) {
		ViewGroup.LayoutParams params = child.getLayoutParams();
		if (params == null) {
			params = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// The width spec comes from size 0 and the params width. Height is exact only for a
		// positive fixed height; otherwise it is unconstrained, so the header reports its full
		// content height.
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, params.width);
		int lpHeight = params.height;
		int childHeightSpec;
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
					MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}

}
