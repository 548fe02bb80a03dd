/*
 * Applies request results to the company red/black detail screen: 1 lays out the details, 2
 * reports a failed request, and 3 reveals the sign image with an animation.
 */
package com.welrarix.huipai.user;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.Toast;

/**
 * 消息处理
 */
final class RedBlackHandler extends Handler {
	final CompanyRedAndBlackDetailActivity activity;

	RedBlackHandler(CompanyRedAndBlackDetailActivity blackDetailActivity) {
		this.activity = blackDetailActivity;
	}

	@Override
	public final void handleMessage(Message msg) {
		// The loading dialog is dismissed before the finishing check, so it also closes while the
		// activity is on its way out.
		this.activity.loadingDialog.dismiss();
		if (!this.activity.isFinishing()) {

			switch (msg.what) {
			case 1: // 布局界面
				CompanyRedAndBlackDetailActivity.showDetail(this.activity);
				break;
			case 2: // 网络请求失败
				Toast.makeText(this.activity, R.string.redandblack_fail,
						Toast.LENGTH_LONG).show();
				break;
			case 3: // 显示手印
				this.activity.signView.setVisibility(View.VISIBLE);
				AlphaAnimation a = new AlphaAnimation(0.0F, 1.0F);
				a.setDuration(1000L);
				a.setFillAfter(true);
				// The image starts at 130% of its size and shrinks to 100% around the centre of
				// its parent, while fading in over the same second.
				ScaleAnimation sa = new ScaleAnimation(1.3f, 1.0f, 1.3f, 1.0f,
						Animation.RELATIVE_TO_PARENT, 0.5f,
						Animation.RELATIVE_TO_PARENT, 0.5f);
				sa.setDuration(1000L);

				sa.setFillAfter(true);
				// Passing true makes both animations share the set's interpolator.
				AnimationSet set = new AnimationSet(true);
				set.addAnimation(a);
				set.addAnimation(sa);
				set.setFillAfter(true);
				this.activity.signView.setAnimation(set);
				break;
			}

		}
	}
}
