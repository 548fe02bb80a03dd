/*
 * When the step-change animation starts, it makes the incoming view at the given index visible.
 * When the animation ends and the activity is verified, it moves the step bar to step two and
 * shows the bound number masked. The masking takes telText's first three characters, then "****",
 * then everything from index 7 onward: 12345678901 becomes 123****8901.
 */
package cache;

import android.view.View;
import android.view.animation.Animation;

import com.welrarix.huipai.user.R;

final class ForgetPwdStepAnimationListener implements Animation.AnimationListener {

	final ForgetPWDActivity activity;
	final View[] views;
	final int index;
	
	ForgetPwdStepAnimationListener(ForgetPWDActivity activity, View[] views, int index) {
		this.activity = activity;
		this.views = views;
		this.index = index;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
        if (activity.verified) {
            //更新步骤条
            activity.oneStepText.setTextColor(activity.titleDivider);
            activity.oneStepIcon.setImageResource(R.drawable.regist_one_step_icon_gray);
            activity.twoStepText.setTextColor(activity.titleBlue);
            activity.twoStepIcon.setImageResource(R.drawable.regist_two_step_icon);
            
            //显示手机号
            String bindTelText = activity.resources.getString(R.string.bind_tel);
            // Needs telText to be at least 7 characters long, or substring throws.
            String tel1 = activity.telText.substring(0, 3);
            String tel2 = activity.telText.substring(3, 7);
            String tel3 = activity.telText.substring(7, activity.telText.length());
            String hideTelText = tel1 + tel2.replace(tel2, "****") + tel3;
            activity.forgetTelphoneText.setText(String.format(bindTelText, hideTelText));
        }
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		views[index].setVisibility(View.VISIBLE);
	}
}
