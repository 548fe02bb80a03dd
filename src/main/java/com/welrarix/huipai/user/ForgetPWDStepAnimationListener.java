/*
 * Drives one view of the step transition. The view at index becomes visible when its animation
 * starts. When it ends, if pendingSubmit is set, the step indicators move to step two and the
 * header shows the masked phone number.
 */
package com.welrarix.huipai.user;

import android.view.View;
import android.view.animation.Animation;

final class ForgetPWDStepAnimationListener implements Animation.AnimationListener {
	final ForgetPWDActivity activity;
	final View[] views;
	final int index;

	ForgetPWDStepAnimationListener(ForgetPWDActivity activity, View[] views,
			int index) {
		this.activity = activity;
		this.views = views;
		this.index = index;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (activity.pendingSubmit) {
			activity.stepOneText.setTextColor(activity.dividerColor);
			activity.stepOneIcon.setImageResource(R.drawable.regist_one_step_icon_gray);
			activity.stepTwoText.setTextColor(activity.blueColor);
			activity.stepTwoIcon.setImageResource(R.drawable.regist_two_step_icon);
			// 设置标题手机号
			String hint = activity.resources.getString(R.string.bind_tel);
			// telValue must have at least 7 characters, or substring throws. The middle four
			// digits are masked: "13812345678" becomes "138" + "****" + "5678".
			String telTemp1 = activity.telValue.substring(0, 3);
			String telTemp2 = activity.telValue.substring(3, 7);
			String telTemp3 = activity.telValue.substring(7,
					activity.telValue.length());
			telTemp2 = telTemp2.replace(telTemp2, "****");
			telTemp1 += telTemp2 + telTemp3;

			activity.forgetTelText.setText(String.format(hint, telTemp1));
		}
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {
	}

	@Override
	public void onAnimationStart(Animation arg0) {
		this.views[this.index].setVisibility(View.VISIBLE);
	}
}
