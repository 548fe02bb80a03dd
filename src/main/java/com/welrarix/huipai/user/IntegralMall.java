/*
 * Lists the products a shop's points can be exchanged for, loading pages on new threads and
 * passing results to IntegralMallHandler as message codes. The shop's IntegralBean arrives as the
 * "integral" intent extra. loadProducts starts a load task at an offset. handleProductList appends
 * the parsed rows and updates the loaded and total counts that onLoadMore compares, and
 * handleShopInfo refreshes the points bean. Taps on a list row or on a tagged view open detail
 * screens for the product at that position.
 */
package com.welrarix.huipai.user;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welrarix.huipai.user.bean.IntegralBean;
import com.welrarix.huipai.user.bean.ProductBean;
import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.tools.AppUtils;
import com.welrarix.huipai.user.widget.LoadMoreListener;
import com.welrarix.huipai.user.widget.ProductListView;
import com.welrarix.huipai.user.widget.ProgressAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class IntegralMall extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, LoadMoreListener {

	/**
	 * Guards only the progress dialog in loadProducts, which sets it true when it shows the
	 * dialog.
	 */
	private boolean loading = false;
	ProductListView productList;
	/**
	 * Number of product rows received so far, also used as the offset for the next page.
	 */
	int loadedCount;
	/**
	 * The total reported in the last row of the most recent page.
	 */
	int totalCount;
	boolean hasMore;
	IntegralBean integralBean;
	ImageView factoryImage;
	TextView factoryName;
	TextView integralCount;
	ProgressAlertDialog loadingDialog;
	Resources resources;
	/**
	 * Grows with each page; list positions index into it, shifted by one in onItemClick.
	 */
	List products = new ArrayList();
	Handler handler = new IntegralMallHandler(IntegralMall.this);

	/** 解析商品列表，最后一行为商品总数 */
	void handleProductList(NetMessage response) {
		// The status is the first string under attribute 10005: "0" means success and "1100" sends
		// code 4.
		String status = (String) ((List) response.getStringAttributes().get(10005)).get(0);
		Message message = Message.obtain();
		if (status.compareTo("0") == 0) {
			Map body = response.getListAttributes();
			if (body != null) {
				List list = (List) body.get(30002);
				// The last row carries the total as its first string. A page of 11 rows therefore
				// yields 10 products and adds 10 to loadedCount. A non-numeric total throws
				// NumberFormatException.
				totalCount = Integer.parseInt((String) ((List) list.get(list.size() - 1)).get(0));
				loadedCount += list.size() - 1;
				for (int i = 0; i < list.size() - 1; i++) {
					List row = (List) list.get(i);
					// Each product row has twelve columns in fixed order, from index 0 (id) to
					// index 11 (end date).
					ProductBean bean = new ProductBean();
					bean.setId((String) row.get(0));
					bean.setName((String) row.get(1));
					bean.setImageUrl((String) row.get(2));
					bean.setPrice((String) row.get(3));
					bean.setIntegral((String) row.get(4));
					bean.setStock((String) row.get(5));
					bean.setShopId((String) row.get(6));
					bean.setDescription((String) row.get(7));
					bean.setExchangeCount((String) row.get(8));
					bean.setType((String) row.get(9));
					bean.setStartDate((String) row.get(10));
					bean.setEndDate((String) row.get(11));
					products.add(bean);
				}
				// Code 1 follows a load-more request; code 0 follows the first page.
				if (hasMore) {
					message.what = 1;
				} else {
					message.what = 0;
				}
			}
		} else if (status.compareTo("1100") == 0) {
			message.what = 4;
		}
		// Message.obtain starts with what set to 0, so an unknown status or a null body also sends
		// code 0, the same code as a first page.
		handler.sendMessage(message);
	}

	void toastMessage(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	/** 解析店铺积分信息 */
	void handleShopInfo(NetMessage response) {
		// A message is sent only for a "0" status with a body. The first row's four columns are
		// then written into the existing integralBean, which is sent as code 2. Other cases send
		// no message.
		if (((String) ((List) response.getStringAttributes().get(10005)).get(0)).compareTo("0") == 0) {
			Map body = response.getListAttributes();
			if (body != null) {
				List list = (List) body.get(30002);
				integralBean.setShopId((String) ((List) list.get(0)).get(0));
				integralBean.setShopName((String) ((List) list.get(0)).get(1));
				integralBean.setImgUrl((String) ((List) list.get(0)).get(2));
				integralBean.setIntegralCount((String) ((List) list.get(0)).get(3));
				Message message = Message.obtain();
				message.obj = integralBean;
				message.what = 2;
				handler.sendMessage(message);
			}
		}
	}

	void sendTextMessage(String text) {
		Message message = Message.obtain();
		message.obj = text;
		// Code 3 carries the text in obj.
		message.what = 3;
		handler.sendMessage(message);
	}

	private void loadProducts(int offset) {
		// Without a network nothing happens, with no toast and no dialog.
		if (!AppUtils.isNetworkConnected(IntegralMall.this)) {
			return;
		}
		if (!isFinishing() && !loading) {
			loading = true;
			// The dialog is created once and reused; its cancel listener is set again each time it
			// is shown.
			if (loadingDialog == null) {
				loadingDialog = new ProgressAlertDialog(IntegralMall.this,
						getResources().getString(R.string.loading));
			}
			loadingDialog.setOnCancelListener(new IntegralMallCancelListener(IntegralMall.this));
			loadingDialog.show();
		}
		// The load task starts whenever the network is up, even if loading was already true; the
		// flag only affects the dialog.
		Thread thread = new Thread(new IntegralMallLoadTask(IntegralMall.this, offset));
		thread.start();
	}

	@Override
	public final void onLoadMore() {
		// More pages exist while the total exceeds the loaded count. For example, total 25 with 20
		// loaded fetches from offset 20, while 20 of 20 marks the list as having no more.
		if (this.totalCount > this.loadedCount) {
			this.hasMore = true;
			loadProducts(this.loadedCount);
			return;
		}
		productList.setNoMore();
		productList.finishLoading();
	}

	@Override
	public void onClick(View v) {
		// The clicked view's tag must hold its product index as text, or parseInt throws.
		int position = Integer.parseInt(v.getTag().toString());
		Intent i = new Intent();
		i.setAction("com.welrarix.huipai.user.PRODUCT_DETAILS");
		i.putExtra("productBean", (Parcelable) products.get(position));
		i.putExtra("from_integral", true);
		startActivity(i);
		overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.integral_shop);
		initCustomTitle();
		resources = getResources();
		productList = (ProductListView) findViewById(R.id.productListView);
		productList.setOnItemClickListener(this);
		productList.setOnItemClickListener(this);
		productList.setOnRefreshListener(this);
		integralBean = (IntegralBean) getIntent().getSerializableExtra(
				"integral");
		this.factoryImage = ((ImageView) findViewById(R.id.image));
		this.factoryName = ((TextView) findViewById(R.id.factury_name));
		this.integralCount = ((TextView) findViewById(R.id.integral_count));
		// The first load is at offset 0, since loadedCount starts at 0.
		loadProducts(loadedCount);
	}
	
	@Override
	protected void onDestroy() {
		// The header is removed only when an adapter was set.
		if (productList.getAdapter() != null) {
			productList.removeHeaderView(productList.getHeaderLayout());
			productList.getHeaderLayout().removeAllViews();
		}
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Intent i = new Intent();
		i.setAction("com.welrarix.huipai.user.MY_INTEGRAL_DETAILS");
		i.putExtra("integralBean", integralBean);
		// Position 0 is the list header and -1 is ignored. Any other position maps to the product
		// at position minus one; for example, row 3 opens product index 2.
		if (position != 0) {
			if (position == -1) {
				return;
			}
			i.putExtra("productBean",
					(Parcelable) products.get(position - 1));
			i.putExtra("eid", integralBean.getShopId());
			startActivity(i);
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_left_out);
		}
	}

	@Override
	protected void onResume() {
		if (AppUtils.isNetworkConnected(IntegralMall.this)) {
			// Each resume with a network connection starts a MallLoadTask on a new thread.
			Thread thread = new Thread(new MallLoadTask(IntegralMall.this));
			thread.start();
		}
		super.onResume();
	}
}
