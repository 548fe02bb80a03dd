/*
 * Shows one red-packet reward taken from the Parcelable extra "bean". It displays the title, the
 * remaining amount from the bean's time field, and the used amount, which is amount minus time. It
 * also shows the remark as the consumption time when that is longer than one character, and the
 * status as the validity.
 */
package com.welrarix.huipai.user;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.welrarix.huipai.user.bean.LotteryRedPackteListBean;

/**
 * 中奖查询详情Activity
 */
public class LotteryRedPackteDetailActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lottery_red_packte_detail_layout);
		initCustomTitle();
		LotteryRedPackteListBean bean = getIntent().getParcelableExtra("bean");
		TextView activityName = (TextView) findViewById(R.id.activity_name);
		TextView residue = (TextView) findViewById(R.id.residue);
		TextView use_number = (TextView) findViewById(R.id.use_number);
		TextView use_time = (TextView) findViewById(R.id.use_time);
		TextView validity = (TextView) findViewById(R.id.validity);

		activityName.setText(bean.getTitle());
	
		String moner = getString(R.string.rewards_monery);
		// The time field holds the remaining amount and is shown in red, followed by the unit
		// text.
		String shengyumark = bean.getTime();
		residue.setText(Html.fromHtml(getResources().getString(
				R.string.super_winer_shengyu)
				+ " <font color=\"#dd2525\" >"
				+ shengyumark
				+ "</font>"
				+ moner));
		use_number.setText(Html.fromHtml(getResources().getString(
				R.string.already_consumption)
				+ "<font color=\"#dd2525\" >"
				+ (Integer.parseInt(bean.getAmount()) - Integer.parseInt(bean.getTime()))
				+ "</font>" + moner));
		String use_time_val = bean.getRemark();
		// A remark of zero or one character hides the consumption time row.
		if (use_time_val.length() > 1) {
			use_time.setVisibility(View.VISIBLE);
			use_time.setText(getString(R.string.end_consumption_time)
					+ use_time_val);
		} else {
			use_time.setVisibility(View.GONE);
		}
		String validity_time_val = bean.getStatus();
		validity.setText(getString(R.string.red_packte_validity)
				+ validity_time_val);
	}

}
