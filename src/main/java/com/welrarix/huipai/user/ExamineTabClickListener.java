/*
 * Switches the examine pager to the page index given at construction, with one listener per tab.
 */
package com.welrarix.huipai.user;

import android.view.View;

/**
 * 界面选项监听
 */
final class ExamineTabClickListener implements View.OnClickListener {
	final ExamineActivity activity;
	private int index = 0;

	public ExamineTabClickListener(ExamineActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	public final void onClick(View view) {
		this.activity.viewPager.setCurrentItem(this.index);
	}
}
