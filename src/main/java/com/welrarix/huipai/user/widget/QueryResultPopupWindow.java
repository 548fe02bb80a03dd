/*
 * Builds a full-width popup that drops down below an anchor view and shows the result of a product
 * code query. The constructor only inflates the layout and sets window options; setParams must
 * follow, because it finds the views, fills them from the query data and itself decides whether to
 * show the window. A click on any button it wires closes the popup, and the feedback button also
 * opens a feedback screen whose result goes back to the host activity.
 */
package com.welrarix.huipai.user.widget;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrarix.huipai.user.ProductInfo;
import com.welrarix.huipai.user.R;
import com.welrarix.huipai.user.bean.NumInfo;

public class QueryResultPopupWindow extends PopupWindow implements
		View.OnClickListener {
	private View popupWindowView;
	private LinearLayout queryResult;
	private RelativeLayout falseQuality;
	private TextView riceBack;

	private View queryPopupWindowlocation;
	private Activity context;
	/**
	 * Filled with the anchor's on-screen x and y each time the popup is shown.
	 */
	private int[] location;
	private ProductInfo product;
	private String batchId = "";
    /**
     * Request code the host activity receives in onActivityResult when the feedback screen
     * returns.
     */
    private static final int ACTIVITY_REQUEST_CODE = 2;
	

	public QueryResultPopupWindow(Activity ctx, View location) {
		super(ctx);
		this.queryPopupWindowlocation = location;
		context = ctx;
		this.location = new int[2];
		LayoutInflater inflater = ctx.getLayoutInflater();
		popupWindowView = inflater.inflate(
				R.layout.query_popupwindow_dialog, null);
		this.setWidth(LayoutParams.FILL_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		this.setAnimationStyle(R.style.query_popupwindow_theme);
		this.setFocusable(true);
		this.setBackgroundDrawable(new ColorDrawable(0));
		this.setContentView(popupWindowView);
	}

	/**
	 * Each call looks the views up again and rewires the listeners; getTransProvincial,
	 * getCompliantShow, getCompliantNumber and getScanNumber must return non-null strings because
	 * equalsIgnoreCase is called on them.
	 */
	public void setParams(ProductInfo product, NumInfo numInfo,
			boolean isFirstScaneProduct, String batchId) {
		
		this.product = product;
		this.batchId = batchId;
		queryResult = (LinearLayout) popupWindowView
				.findViewById(R.id.query_result);
		falseQuality = (RelativeLayout) popupWindowView
				.findViewById(R.id.false_quality);

		riceBack = (TextView) popupWindowView.findViewById(R.id.rice_back);
		riceBack.setOnClickListener(this);
		
		// 判断是否为省外，为省外关闭询问结果框
		if (numInfo.getTransProvincial().equalsIgnoreCase("1")) {
			queryPopupWindowlocation.getLocationOnScreen(location);
			this.showAsDropDown(queryPopupWindowlocation);
			queryResult.setVisibility(View.GONE);
			falseQuality.setVisibility(View.VISIBLE);
			riceBack.setVisibility(View.GONE);
			View falseClose = popupWindowView.findViewById(R.id.false_quality_cancel);
			falseClose.setOnClickListener(this);
		} else {
			// If getCompliantShow is not "1", no branch calls showAsDropDown, so the popup is not
			// displayed for this call.
			queryResult.setVisibility(View.VISIBLE);
			falseQuality.setVisibility(View.GONE);

			// 根据后台返回参数决定询问结果框是否显示
			if (numInfo.getCompliantShow().equalsIgnoreCase("1")) {
				
				queryPopupWindowlocation.getLocationOnScreen(location);
				this.showAsDropDown(queryPopupWindowlocation);
				TextView preScannAddress = (TextView) popupWindowView
						.findViewById(R.id.pre_address);
				TextView preScannTime = (TextView) popupWindowView
						.findViewById(R.id.pre_time);
				TextView goodsScann = (TextView) popupWindowView
						.findViewById(R.id.goods_scann);
				TextView userCompliant = (TextView) popupWindowView
						.findViewById(R.id.user_complaint);
				TextView myCompliant = (TextView) popupWindowView.findViewById(R.id.my_complaint_ok);
				// Suffix appended after both the complaint count and the scan count.
				String pre = (String)context.getResources().getString(R.string.num);

				// 根据后台返回参数，判断“我要反馈”是否显示
				if (numInfo.isFeedBackShow()){
					myCompliant.setVisibility(View.VISIBLE);
				}
				else{
					myCompliant.setVisibility(View.GONE);
				}
				
				// 根据后台返回的参数，判断是否显示 用户投诉数量
				if (numInfo.getCompliantNumber().equalsIgnoreCase("0")){
					userCompliant.setText(R.string.no_user_compliant);
				}
				else{
					userCompliant.setText(Html.fromHtml("<font color='"+"#5c5c5c"+"'>"
							+ (String)context.getResources().getString(R.string.have_user_compliant) + "</font>"
							+ "<font color='"+"#d01212"+"'>"
							+ numInfo.getCompliantNumber() + pre + "</font>"));
				}
				    
				// 根据是否是第一次扫描该商品或者显示扫描的商品次数，
				// 来决定显示 预扫描时地址、时间和扫描次数时次数
				if ((!isFirstScaneProduct) && numInfo.getScanNumber()
						.equalsIgnoreCase("1")) {
					// Only when the product is not a first scan and the server count is "1" does
					// the short first-scan text appear without previous scan details; every other
					// case, including isFirstScaneProduct being true, shows address, time and
					// count.
					preScannAddress.setVisibility(View.GONE);
					preScannTime.setVisibility(View.GONE);
					goodsScann.setText(R.string.goods_first_scann);
				} else {
					preScannAddress.setVisibility(View.VISIBLE);
					preScannTime.setVisibility(View.VISIBLE);
					preScannAddress.setText(Html.fromHtml("<font color='"+"#5c5c5c"+"'>"
							+ (String) context.getResources().getString(R.string.pre_scann_address) + "</font>"));
					// The address comes as parts joined by "%": "A%A" appends "A", "A%B" appends
					// "AB", and for "A%B%C" only "AB" is used; an empty address or one without "%"
					// shows the unknown text.
					if ((numInfo.getPreScanAddress().length() > 0) && (numInfo.getPreScanAddress().contains("%"))){
						// The -1 limit keeps trailing empty parts, so "A%" still gives an empty
						// pos[1] and pos always has at least two elements here.
						String[] pos = numInfo.getPreScanAddress().split("%", -1);
						if (pos[0].equals(pos[1])){
							preScannAddress.append(pos[0]);
						}
						else{
							preScannAddress.append(pos[0] + pos[1]);
						}
						
					}
					else{
						preScannAddress.append((String)context.getResources().getString(R.string.unknown));
					}
					preScannTime.setText(Html.fromHtml("<font color='"+"#5c5c5c"+"'>"
							+ (String) context.getResources().getString(R.string.pre_scann_time) + "</font>"));
					// append keeps the grey label set just before and adds the time, or the
					// unknown text, after it.
					if (!TextUtils.isEmpty(numInfo.getPreScanTime()))
						preScannTime.append(numInfo.getPreScanTime());
					else
						preScannTime.append((String)context.getResources().getString(R.string.unknown));
					goodsScann.setText(Html.fromHtml("<font color='"+"#5c5c5c"+"'>"
							+ (String) context.getResources().getString(R.string.goods_have_scann) + "</font>"
							+ "<font color='"+"#d01212"+"'>"
							+ numInfo.getScanNumber() + pre + "</font>"));
				}
				// Wired only in the compliant-show branch; the out-of-province branch wires the
				// false-quality close button instead.
				myCompliant.setOnClickListener(this);
			}
		}

	}

	@Override
	public void onClick(View view) {
		// Any wired view (rice_back, the false-quality close, or the feedback button) closes the
		// popup first.
		this.dismiss();
		if (view.getId() == R.id.my_complaint_ok) {
			// The feedback screen is started through an action string, so it must be declared with
			// that action to resolve; its result comes back to the activity passed to the
			// constructor.
			Intent intent = new Intent(
					"com.welrarix.huipai.user.cropimage.PRODUCT_FEED_BACK_ACTIVITY");
			// 传入企业ID， 产品ID， 批次ID
			intent.putExtra("companyID", product.getSalePrice());
			intent.putExtra("productID", product.getProductId());
			intent.putExtra("batchID", batchId);
			context.startActivityForResult(intent, ACTIVITY_REQUEST_CODE);
		}
	}

}
