/*
 * Dispatches forget-password UI updates on the looper of the thread that creates it.
 * ForgetPwdCountdown posts codes 0 and 1, ForgetPwdSendCodeCallback posts 6 and 12,
 * ForgetPwdCheckCodeCallback posts 4 and 5, and ForgetPwdStepCallback posts 7. Most branches
 * dismiss loadingDialog first without a null check, so that dialog must exist before those codes
 * arrive. Only code 6 checks it. Codes that no branch handles are ignored.
 */
package cache;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.welrarix.huipai.user.R;

final class ForgetPwdHandler extends Handler {
	
	final ForgetPWDActivity activity;
	
	private ForgetPwdHandler(ForgetPWDActivity activity) {
		this.activity = activity;
	}

	// Entry point used by the activity; the main constructor is private.
	ForgetPwdHandler(ForgetPWDActivity activity, byte marker) {
		this(activity);
	}
	
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// The re_send text is a format string, and arg1 holds the seconds remaining that the
			// countdown captured before decrementing.
			String text = String.format(
					activity.resources.getString(R.string.re_send), msg.arg1);
			activity.resendButton.setText(text);
			break;
		// The countdown hit zero: reset through access$5600, then make the resend button usable
		// again with its re-obtain label.
		case 1:
			ForgetPWDActivity.access$5600(activity);
			activity.resendButton.setClickable(true);
			activity.resendButton.setEnabled(true);
			activity.resendButton.setText(R.string.re_obtain_code);
			break;
		case 2:
			activity.obtainCheckCode();
            break;
		case 6:
			if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
				activity.loadingDialog.dismiss();
			}
			// Set once a code has been sent. Case 12 reads it to decide whether a send failure is
			// shown under the code field or the phone field.
			activity.verified = true;
			// On a first send the screen moves on to the code-entry step, while a resend stays on
			// that step and only restarts the countdown.
			if (!activity.resending) {
				activity.showSecondStep();
				activity.checkCodeInput.requestFocus();
			} else {
				activity.startCountdown();
			}
			ForgetPWDActivity.access$5100(activity, activity.resources.getString(R.string.obtain_success));
			break;
		// The code was accepted, so the step bar greys out earlier steps and highlights step
		// three. With hideSms the code step is skipped: step three takes the two-step icon and the
		// transition starts from the phone layout instead of the code layout.
		case 4:
			activity.loadingDialog.dismiss();
			activity.verified = false;
			activity.oneStepText.setTextColor(activity.titleDivider);
			activity.twoStepText.setTextColor(activity.titleDivider);
			activity.twoStepIcon.setImageResource(R.drawable.regist_two_step_icon_gray);
			activity.threeStepText.setTextColor(activity.titleBlue);
			if (activity.hideSms) {
				activity.oneStepText.setTextColor(activity.titleBlue);
				ForgetPWDActivity.access$5200(activity, new View[]{ activity.stepOneLayout, activity.stepThreeLayout });
				activity.threeStepIcon.setImageResource(R.drawable.regist_two_step_icon);
			} else {
				activity.threeStepIcon.setImageResource(R.drawable.regist_three_step_icon);
				ForgetPWDActivity.access$5200(activity, new View[]{ activity.stepTwoLayout, activity.stepThreeLayout });
			}
			ForgetPWDActivity.access$7400(activity);
			break;
		case 5:
			activity.loadingDialog.dismiss();
			activity.checkSumHintText.setVisibility(View.VISIBLE);
			activity.checkSumHintText.setText(R.string.check_code_error);
			break;
		case 12: 
			activity.loadingDialog.dismiss();
			// A failure after a code was already sent is reported beside the code field, and a
			// failure on the first send is reported beside the phone field.
			if(activity.verified) {
				activity.checkSumHintText.setVisibility(View.VISIBLE);
				activity.checkSumHintText.setText(R.string.send_code_fail);
			} else {
				activity.telHintText.setVisibility(View.VISIBLE);
				activity.telHintText.setText(R.string.send_code_fail);
			}
			break;
		case 7: 
			activity.loadingDialog.dismiss();
			activity.telHintText.setVisibility(View.VISIBLE);
			activity.telHintText.setText(R.string.network_not_valid);
			break;
		// The password was changed, so the stored password is cleared before the success message
		// and before the screen closes.
		case 9:
			activity.loadingDialog.dismiss();

			com.welrarix.huipai.user.tools.AppUtils.clearSavedPassword();
			ForgetPWDActivity.access$7900(activity);

			ForgetPWDActivity.access$5100(activity, activity.getString(R.string.forgetpwdactivity_changepwdsuccess));
			activity.finish();
			break;
		case 10: 
			activity.loadingDialog.dismiss();
			ForgetPWDActivity.access$5100(activity, activity.resources.getString(R.string.code_error));
			break;
		// The entered number has no account; the hint goes under the phone field.
		case 3:
			activity.loadingDialog.dismiss();
			activity.telHintText.setVisibility(View.VISIBLE);
			activity.telHintText.setText(R.string.user_has_not_exit);
			break;
		default:
			break;
		}
	}
	
}
