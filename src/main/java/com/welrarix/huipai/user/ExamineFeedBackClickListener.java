/*
 * Forwards each click, with the clicked view, to the feedback activity's onFeedBack.
 */
package com.welrarix.huipai.user;

import android.view.View;

/**
 * 设置点击监听
 */
final class ExamineFeedBackClickListener implements View.OnClickListener {
	final ExamineFeedBack activity;

	ExamineFeedBackClickListener(ExamineFeedBack feedback) {
		this.activity = feedback;
	}

	@Override
	public final void onClick(View view) {
		this.activity.onFeedBack(view);
	}
}
