/*
 * Shows a paged list of point consumption details for one IntegralBean, passed in as the
 * "integral" extra. loadPage shows the progress dialog and runs ParticularsLoadRunnable on a new
 * thread with the row offset. handleDetailResult turns the response rows into ConversionDetailBean
 * items, updates totalCount and loadedCount, and posts a message to ParticularsHandler. onEvent,
 * the list's load-more callback, requests the next page at loadedCount while totalCount is larger.
 * Error text goes through handler message 2 and shows as a toast in showError.
 */
package com.welrarix.huipai.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.welrarix.huipai.user.bean.ConversionDetailBean;
import com.welrarix.huipai.user.bean.IntegralBean;
import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.tools.AppUtils;
import com.welrarix.huipai.user.widget.Callback;
import com.welrarix.huipai.user.widget.ParticularsListView;
import com.welrarix.huipai.user.widget.ProgressAlertDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 消费明细界面
 */

public class ParticularsActivity extends BaseActivity implements
		Callback {

	String integralId;

	/**
	 * Taken from the last row of each response, so every page resends the total.
	 */
	int totalCount;

	/**
	 * Both the running count of rows received and the offset of the next request.
	 */
	int loadedCount;

	/**
	 * Set in onEvent before each later page; it decides whether handleDetailResult posts message 1
	 * or 0.
	 */
	boolean hasMore;

	boolean isFirstLoad;

	ParticularsListView listView = null;

	List items = new ArrayList();

	Handler handler = new ParticularsHandler(this);

	ProgressAlertDialog loadingDialog;

	private IntegralBean integral;

	LinearLayout emptyLayout;
	private View footerView;
	private View footerContent;
	/**
	 * Only guards the dialog setup in loadPage; the thread starts whatever its value.
	 */
	private boolean isLoading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.particulars);
		initCustomTitle();
		Intent intent = getIntent();
		// A missing extra or one of another type leaves integral and integralId null, and each
		// row's suffix then becomes empty.
		Serializable object = intent.getSerializableExtra("integral");
		if (object instanceof IntegralBean) {
			this.integral = (IntegralBean) object;
			this.integralId = integral.getShopId();
		}
		
		emptyLayout = (LinearLayout) findViewById(R.id.no_integral_detail);
		
		footerView = LayoutInflater.from(this)
				.inflate(R.layout.footer_view, null);
		footerView.setVisibility(View.GONE);
		footerContent = footerView.findViewById(R.id.footer_content);
		setFooterVisible(false);

		listView = (ParticularsListView) findViewById(R.id.listview);
		listView.addFooterView(footerView);
		listView.setOnLoadMoreListener(this);

		isFirstLoad = true;
		// loadedCount is still 0 here, so the first request starts at offset 0.
		loadPage(loadedCount);
		emptyLayout.setVisibility(View.GONE);
	}

	/**
	 * Adds the rows of the response to the list; the last row carries the total count.
	 */
	static void handleDetailResult(ParticularsActivity activity, NetMessage response) {
		// Only result code "0" posts a message; any other code posts nothing from here.
		if (((String) ((List) response.getStringAttributes().get(Integer.valueOf(10005))).get(0)).compareTo("0") == 0) {
			Map map = response.getListAttributes();
			Message message = Message.obtain();
			if (map != null) {
				List list = (List) map.get(30002);
				// A list of four rows whose last row is ["25"] sets totalCount to 25 and adds the
				// three data rows to loadedCount.
				activity.totalCount = Integer.parseInt((String) ((List) list.get(list.size() - 1)).get(0));
				activity.loadedCount += list.size() - 1;
				for (int i = 0; i < list.size() - 1; i++) {
					ConversionDetailBean detail = new ConversionDetailBean();
					// Rows from the first load get mark 2, later pages mark 1 (kept in the points
					// field, which the row text does not use).
					if (activity.isFirstLoad) {
						detail.setPoints(2);
					} else {
						detail.setPoints(1);
					}
					// Each data row supplies id, date, name, count, unit, status and remark at
					// indexes 0 to 6; a shorter row throws.
					detail.setId((String) ((List) list.get(i)).get(0));
					detail.setDate((String) ((List) list.get(i)).get(1));
					detail.setName((String) ((List) list.get(i)).get(2));
					// The row sentence names the company where the points were spent or earned.
					detail.setType("");
					detail.setSuffix(activity.integral == null ? "" : activity.integral.getShopName());
					detail.setCount((String) ((List) list.get(i)).get(3));
					// The points text is what the row shows (unit).
					detail.setUnit((String) ((List) list.get(i)).get(4));
					detail.setStatus((String) ((List) list.get(i)).get(5));
					detail.setRemark((String) ((List) list.get(i)).get(6));
					activity.items.add(detail);
				}
				// Message 0 follows the first page, 1 follows a later page, and 4 means a success
				// code arrived without list attributes.
				if (!activity.hasMore) {
					message.what = 0;
				} else {
					message.what = 1;
				}
			} else {
				message.what = 4;
			}
			activity.handler.sendMessage(message);
		}
	}

	static void showError(ParticularsActivity activity, String text) {
		activity.loadingDialog.dismiss();
		activity.setFooterVisible(false);
		Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
	}

	static void sendErrorMessage(ParticularsActivity activity, String error) {
		Message message = Message.obtain();
		message.obj = error;
		message.what = 2;
		activity.handler.sendMessage(message);
	}

	static void hideFooter(ParticularsActivity activity) {
		activity.setFooterVisible(false);
	}

	private void setFooterVisible(boolean visible) {
		this.footerContent.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	private void loadPage(int offset) {
		// Without a network the method returns after the toast, so no thread starts and
		// loadedCount is unchanged.
		if (!AppUtils.checkNetworkOrToast(this)) {
			return;
		}
		if (!isLoading) {
			isLoading = true;

			if (loadingDialog == null) {
				loadingDialog = new ProgressAlertDialog(this,
						getResources().getString(R.string.loading));
			}
			loadingDialog.setOnCancelListener(new ParticularsCancelListener(this));
			loadingDialog.show();
		}

		new Thread(new ParticularsLoadRunnable(this, offset)).start();
	}

	@Override
	public final void onEvent() {
		// With totalCount 25 and loadedCount 20, the next request starts at offset 20; once all 25
		// are loaded, the list is told to stop and the footer is hidden.
		if (totalCount > loadedCount) {
			hasMore = true;

			setFooterVisible(true);

			loadPage(loadedCount);
		} else {
			listView.setLoading(true);

			setFooterVisible(false);
		}
	}
}
