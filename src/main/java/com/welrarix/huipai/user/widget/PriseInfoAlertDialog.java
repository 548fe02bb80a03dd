/*
 * Shows a list of big-prize winning records in a dialog with a transparent background: the
 * constructor keeps the list and builds the adapter, and onCreate hands the list to that adapter
 * and binds it to the list view.
 */
package com.welrarix.huipai.user.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.welrarix.huipai.user.R;
import com.welrarix.huipai.user.adapter.BigLottoPriseInfoAdapter;
import com.welrarix.huipai.user.bean.BigLottoPriseInfoBean;

import java.util.List;

/**
 * 查看大奖中奖信息的弹框.
 * 
 */
public class PriseInfoAlertDialog extends Dialog {

	private BigLottoPriseInfoAdapter bigLottoPriseInfoAdapter;
	private List<BigLottoPriseInfoBean> bigLottoPriseInfoList;

	public PriseInfoAlertDialog(Context context, List<BigLottoPriseInfoBean> bigLottoPriseInfoList) {
		super(context, R.style.transparent_background_Dialog);
		this.bigLottoPriseInfoList = bigLottoPriseInfoList;
		bigLottoPriseInfoAdapter = new BigLottoPriseInfoAdapter(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Touching outside does not close the dialog; the close image's listener set below
		// dismisses it instead.
		this.setCanceledOnTouchOutside(false);
		setContentView(R.layout.prise_info_dialog);
		
		((ImageView)findViewById(R.id.img_prise_settings_dis)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		// The list given to the constructor reaches the adapter only when the dialog is first
		// created, before the adapter is attached to the list view.
		bigLottoPriseInfoAdapter.setPriseinfoList(bigLottoPriseInfoList);
		ListView priseInfoLV = (ListView) findViewById(R.id.listview_prise_info);
		priseInfoLV.setAdapter(bigLottoPriseInfoAdapter);
	}
}
