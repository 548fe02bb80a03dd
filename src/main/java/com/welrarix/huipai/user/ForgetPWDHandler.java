/*
 * Main-thread dispatcher for the password recovery screen. Countdown ticks and the results of
 * sending, checking and resetting arrive as message codes, and each case updates
 * ForgetPWDActivity's views and flags. Codes 0 and 1 come from ForgetPWDCountdownRunnable, 6 and
 * 12 from ForgetPWDCodeCallback, and 7 from ForgetPWDCheckCallback and ForgetPWDSendCodeCallback.
 * pendingSubmit, set in case 6, marks that a code has been sent and decides where later errors and
 * the masked phone header appear.
 */
package com.welrarix.huipai.user;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.welrarix.huipai.user.tools.AppUtils;

final class ForgetPWDHandler extends Handler {
	final ForgetPWDActivity activity;

	ForgetPWDHandler(ForgetPWDActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0: { // 显示倒计时
			// re_send is a format string, and arg1 holds the seconds left.
			String message = String.format(
					activity.resources.getString(R.string.re_send),
					msg.arg1);
			activity.resendButton.setText(message);
			break;
		}
		case 1: // 重新获取
			// Resetting to 60 lets the next countdown start from a full minute, since the runnable
			// stops at 0.
			activity.countdownSeconds = 60;
			activity.resendButton.setClickable(true);
			activity.resendButton.setEnabled(true);
			activity.resendButton.setText(R.string.re_obtain_code);
			break;
		case 2: // 系统校验验证码
			activity.requestCheckCode();
			break;
		case 3: // 输入手机号码未注册时
			activity.loadingDialog.dismiss();
			activity.telHint.setVisibility(View.VISIBLE);
			activity.telHint.setText(R.string.user_has_not_exit);
			break;
		case 4: { // 验证码输入正确
			activity.loadingDialog.dismiss();
			// Clearing pendingSubmit before animateViews stops the step animation from repainting the
			// phone header.
			activity.pendingSubmit = false;
			activity.stepOneText.setTextColor(activity.dividerColor);
			activity.stepTwoText.setTextColor(activity.dividerColor);
			activity.stepTwoIcon
					.setImageResource(R.drawable.regist_two_step_icon_gray);
			activity.stepThreeText.setTextColor(activity.blueColor);
			// hideSms chooses which pair of step layouts is animated and which icon step three
			// shows.
			if (activity.hideSms) {
				activity.stepOneText.setTextColor(activity.blueColor);
				View[] needGoneViews = new View[2];
				needGoneViews[0] = activity.stepOneLayout;
				needGoneViews[1] = activity.stepThreeLayout;
				activity.animateViews(needGoneViews);
				activity.stepThreeIcon
						.setImageResource(R.drawable.regist_two_step_icon);
			} else {
				activity.stepThreeIcon
						.setImageResource(R.drawable.regist_three_step_icon);
				View[] needGoneViews = new View[2];
				needGoneViews[0] = activity.stepTwoLayout;
				needGoneViews[1] = activity.stepThreeLayout;
				activity.animateViews(needGoneViews);
			}
			activity.beginCountdown();
			break;
		}
		case 5: { // 验证码输入错误
			activity.loadingDialog.dismiss();
			activity.checkCodeHint.setVisibility(View.VISIBLE);
			activity.checkCodeHint.setText(R.string.check_code_error);
			break;
		}
		case 6: {// 发送验证成功
			// Here the dialog is dismissed only when it exists and is showing.
			if (activity.loadingDialog != null
					&& activity.loadingDialog.isShowing()) {
				activity.loadingDialog.dismiss();
			}
			activity.pendingSubmit = true;
			// resending separates a first send, which moves to step two and focuses the code
			// field, from a resend, which only restarts the countdown.
			if (!activity.resending) {
				activity.goToStepTwo();
				activity.checkCodeInput.requestFocus();
			} else {
				activity.startCountdown();
			}
			activity.showToast(activity.resources
					.getString(R.string.obtain_success));
			break;
		}
		case 7: // 错误
			activity.loadingDialog.dismiss();
			activity.telHint.setVisibility(View.VISIBLE);
			activity.telHint.setText(R.string.network_not_valid);
			break;
		case 9: { // 密码修改成功
			activity.loadingDialog.dismiss();
			// The shared password state is updated through AppUtils before the screen closes.
			AppUtils.onPasswordChanged();
			activity.beginCountdown();
			activity.showToast(activity
					.getString(R.string.forgetpwdactivity_changepwdsuccess));
			activity.finish();
			break;
		}
		case 10: // 密码修改失败
			activity.loadingDialog.dismiss();
			activity.showToast(activity.resources.getString(R.string.code_error));
			break;
		case 12: { // 验证码发送失败
			activity.loadingDialog.dismiss();
			// Once a code has been sent, the failure shows under the check-code field; before
			// that, it shows under the phone field.
			if (activity.pendingSubmit) {
				activity.checkCodeHint.setVisibility(View.VISIBLE);
				activity.checkCodeHint
						.setText(R.string.send_code_fail);
			} else {
				activity.telHint.setVisibility(View.VISIBLE);
				activity.telHint.setText(R.string.send_code_fail);
			}

			break;
		}

		// Codes without a case, such as 8 or 11, change nothing.
		default:
			break;
		}
	}
}
