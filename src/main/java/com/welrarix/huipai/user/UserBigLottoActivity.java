/*
 * Shows a two-row big lotto screen under a custom title. The top row opens the activity list and
 * the bottom row opens the award record, each through its own click listener that is given this
 * activity.
 */
package com.welrarix.huipai.user;

import android.os.Bundle;

import com.welrarix.huipai.user.widget.CustomSettingItemNormal;

//此界面显示大乐透相关的信息，包括活动列表和中奖纪录。
public class UserBigLottoActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout is set first so that the findViewById calls below can find both rows.
		setContentView(R.layout.user_big_lotto);
		initCustomTitle();
		setTitle(R.string.big_lotto);

		CustomSettingItemNormal item = (CustomSettingItemNormal) findViewById(R.id.activity_list);
		item.setBackgroundResource(R.drawable.custom_setting_top);
		item.setTitleText(getResources().getString(R.string.activity_list));

		CustomSettingItemNormal awardItem = (CustomSettingItemNormal) findViewById(R.id.award_list);
		awardItem.setBackgroundResource(R.drawable.custom_setting_bottom);
		awardItem.setTitleText(getResources().getString(R.string.award_record));

		item.setOnClickListener(new ActivityListClickListener(this));

		awardItem.setOnClickListener(new AwardListClickListener(this));
	}
}
