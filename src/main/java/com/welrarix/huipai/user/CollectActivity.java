/*
 * Pages through saved products. onCreate loads the first 10 behind a progress dialog. When the
 * list reaches its end, onRefresh loads the next batch of up to 10 from offset while loadedCount
 * is below total, showing a footer. Worker threads fetch the data, and parseCollectResponse
 * appends rows to records, moves offset forward and posts 0 for the first load, 1 for later ones,
 * or 4 when data is missing. Tapping a row's delete button records its position and item, then
 * starts a delete thread.
 */
package com.welrarix.huipai.user;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.widget.CollectListView;
import com.welrarix.huipai.user.widget.CollectLoadMoreListener;
import com.welrarix.huipai.user.widget.ProgressAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CollectActivity extends BaseActivity implements CollectLoadMoreListener {
	CollectRequestCallback adapter;
	/**
	 * Size of records after the last parse; onRefresh compares it with total.
	 */
	int loadedCount;

	/**
	 * Set by onRefresh so the parse posts 1 instead of 0.
	 */
	boolean loadMore;

	/* 主要控件和变量 */
	CollectListView listView = null;
	List records = new ArrayList();
	/**
	 * Advanced by the number of rows received, so the next request starts after them.
	 */
	int offset;
	/**
	 * Compared with loadedCount in onRefresh; this class never assigns it.
	 */
	int total;
	LinearLayout emptyView;
	Context context = this;
	View footerView;
	/**
	 * Tells hideLoading whether to dismiss the dialog (full load) or hide the footer (load more).
	 */
	boolean reloading = false;
	Handler handler = new CollectHandler(this);
	ProgressAlertDialog loadingDialog;
	ProductInfo currentProduct;
	/**
	 * Only a full load shows the dialog, which can be cancelled but not by touching outside; a
	 * load-more relies on the footer.
	 */
	private void loadPage(int offset, int count, boolean loadAll) {
		reloading = loadAll;
		if (loadAll) {
			String text = getResources().getString(R.string.handler);
			loadingDialog = new ProgressAlertDialog(this, text);
			loadingDialog.setOnCancelListener(new CollectCancelListener(this));
			loadingDialog.setCanceledOnTouchOutside(false);
			loadingDialog.show();
		}
		new Thread(new CollectPageLoadTask(this, offset, count)).start();
	}

	// 解析收藏列表的返回数据，并通知handler
	static void parseCollectResponse(CollectActivity activity, NetMessage response) {
		// When the status under 10005 is not "0", no message is posted at all.
		if (((String) ((List) response.getStringAttributes().get(Integer.valueOf(10005))).get(0)).compareTo("0") == 0) {
			Message message = Message.obtain();
			Map dataMap = response.getListAttributes();
			if (dataMap != null) {
				List rows = (List) dataMap.get(30002);
				if (rows != null) {
					activity.offset += rows.size();
					for (int i = 0; i < rows.size(); i++) {
						// currentProduct is overwritten for each row; columns 0 to 4 are id, name,
						// image URL, company name and save time.
						activity.currentProduct = new ProductInfo();
						activity.currentProduct.setProductId((String) ((List) rows.get(i)).get(0));
						activity.currentProduct.setName((String) ((List) rows.get(i)).get(1));
						activity.currentProduct.setImgUrl((String) ((List) rows.get(i)).get(2));
						activity.currentProduct.setCompaniesName((String) ((List) rows.get(i)).get(3));
						activity.currentProduct.setSaveTime((String) ((List) rows.get(i)).get(4));
						activity.records.add(activity.currentProduct);
					}
					activity.loadedCount = activity.records.size();
					if (activity.loadMore) {
						message.what = 1;
					} else {
						message.what = 0;
					}
				} else {
					message.what = 4;
				}
			} else {
				message.what = 4;
			}
			activity.handler.sendMessage(message);
		}
	}

	// 关闭加载提示
	static void hideLoading(CollectActivity activity) {
		// loadingDialog exists only after a full load, which is why reloading decides what to
		// hide.
		if (activity.reloading) {
			activity.loadingDialog.dismiss();
			return;
		}
		activity.footerView.setVisibility(View.GONE);
	}

	static void startSyncTask(CollectActivity activity) {
		new Thread(new CollectCountLoadTask(activity)).start();
	}

	private Dialog clearDialog;

	/**
	 * Shows a bottom-anchored dialog stretched to the screen width; it closes through onClearAll,
	 * the back key or a touch outside.
	 */
	public final void showClearDialog() {
		clearDialog = new Dialog(context, R.style.dialog_theme);
		View view = LayoutInflater.from(context).inflate(
				R.layout.clear_history_record, null);
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		RelativeLayout relative = (RelativeLayout) view
				.findViewById(R.id.clear_all_linear);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		// Forces the content to the display width in pixels, e.g. 1080 on a 1080-wide screen.
		lp.width = displayMetrics.widthPixels;
		relative.setLayoutParams(lp);
		clearDialog.getWindow().setGravity(Gravity.BOTTOM);
		clearDialog.setContentView(view);
		clearDialog.setCancelable(true);
		clearDialog.setCanceledOnTouchOutside(true);
		clearDialog.show();
	}

	@Override
	public final void onRefresh() {
		if (loadedCount < total) {
			loadMore = true;
			footerView.setVisibility(View.VISIBLE);
			footerView.bringToFront();
			// With total 25 and 20 loaded, delta is 5 and 5 are requested; with 10 loaded, delta
			// is 15, so 10 are requested.
			int delta = total - loadedCount;
			if (delta <= 10) {
				loadPage(offset, delta, false);
			} else {
				loadPage(offset, 10, false);
			}
		} else {
			// Everything is loaded: the footer is removed and a toast says the list is complete.
			listView.stopLoadMore();
			listView.removeFooterView(footerView);
			Toast.makeText(context, R.string.load_finish_ok, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Only closes the dialog; showClearDialog must have run first so clearDialog exists.
	 */
	public void onClearAll(View view) {
		clearDialog.dismiss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.collect_activity);
		initCustomTitle();
		adapter = new CollectRequestCallback(this);
		footerView = LayoutInflater.from(this).inflate(R.layout.footer_view, null);
		footerView.setVisibility(View.GONE);
		/* ---初始化收藏listView界面--- */
		listView = (CollectListView) this.findViewById(R.id.collect_list);
		listView.addFooterView(footerView);
		listView.setOnRefreshListener(this);
		emptyView = (LinearLayout) this.findViewById(R.id.collect_not_data);
		clearButton = this.getTrashCanView();
		clearButton.setImageResource(R.drawable.title_del_selector);
		// ----点击垃圾桶，进行删除操作------
		clearButton.setOnClickListener(new CollectRefreshListener(this));
		// The first page starts at offset 0 and shows the blocking dialog.
		loadPage(offset, 10, true);
	}
    /*
     * 收藏界面删除操作
     */
	public void onDelete(View view) {
		// The row's delete button carries its position as tag.
		int position = ((Integer) view.getTag()).intValue();
		// The list view keeps the position to remove, and the item is stored for
		// CollectDeleteTask.
		listView.removePosition = position;
		selectedItem = (ProductInfo) records.get(position);
		new Thread(new CollectDeleteTask(this)).start();
	}
	ImageView clearButton;
	/** The record whose delete button was tapped last. */
	ProductInfo selectedItem;
}
