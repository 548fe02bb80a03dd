/*
 * Dispatches registration UI updates on the looper of the thread that creates it. RegistCallback
 * posts code 3 on error. Branches for codes 12, 13 and 3 dismiss loadingDialog unchecked, so it
 * must exist by then; codes 4 and 9 check it first. Page changes go through access$5000 with an
 * outgoing and incoming view pair. Codes with no case are ignored.
 */
package cache;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.welrarix.huipai.user.R;
import com.welrarix.huipai.user.tools.AppUtils;
import com.welrarix.huipai.user.tools.LoginStore;

final class RegistHandler extends Handler {
	
	final UserRegistActivity activity;
	
	private RegistHandler(UserRegistActivity activity) {
		this.activity = activity;
	}

	// Entry point used by the activity; the main constructor is private.
	RegistHandler(UserRegistActivity activity, byte marker) {
		this(activity);
	}
	
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.onUserExit();
			break;
		case 4:
			if (activity.loadingDialog != null 
			&& activity.loadingDialog.isShowing()) {
				activity.loadingDialog.dismiss();
			}
			Toast.makeText(activity, 
					activity.getResources().getString(R.string.obtain_success), 
					Toast.LENGTH_SHORT).show();
			// On a first send the screen moves to step two. On a resend the button is disabled
			// before the countdown restarts, so it cannot be pressed again mid-count.
			if (!activity.codeResent) {
				activity.showStepTwo();
			} else {
				activity.resendButton.setEnabled(false);
				activity.resendButton.setClickable(false);
				activity.startCountdown();
			}
			break;
		// obj carries ready-made countdown text for the resend button.
		case 5:
			String text = (String) msg.obj;
			activity.resendButton.setText(text);
			break;
		case 6:
			UserRegistActivity.access$5800(activity);
			activity.resendButton.setEnabled(true);
			activity.resendButton.setClickable(true);
			activity.resendButton.setText(R.string.re_obtain_code);
			break;
		case 7:
			activity.obtainCheckCode();
			break;
		// The code was accepted, so the step bar highlights step three and focus goes to the
		// password field. With hideSms the code page is skipped: the transition starts from the
		// first page and step three uses the two-step icon.
		case 12:
			activity.loadingDialog.dismiss();
			activity.stepTwoText.setTextColor(activity.dividerColor);
			activity.stepTwoIcon.setImageResource(R.drawable.regist_two_step_icon_gray);
			activity.stepThreeText.setTextColor(activity.blueColor);
			if (activity.hideSms) {
				activity.stepThreeIcon.setImageResource(R.drawable.regist_two_step_icon);
				activity.pwdEdit.requestFocus();
				UserRegistActivity.access$6800(activity);
				UserRegistActivity.access$5000(activity, new View[]{activity.firstPage, activity.thirdPage});
			} else {
				activity.stepThreeIcon.setImageResource(R.drawable.regist_three_step_icon);
				activity.pwdEdit.requestFocus();
				UserRegistActivity.access$6800(activity);
				UserRegistActivity.access$5000(activity, new View[]{activity.secondPage, activity.thirdPage});
			}
			break;
		case 9:
			if (activity.loadingDialog != null 
			&& activity.loadingDialog.isShowing()) {
				activity.loadingDialog.dismiss();
			}
			activity.telHint.setVisibility(View.VISIBLE);
			activity.telHint.setText(R.string.send_code_fail);
			break;
		case 13:
			activity.loadingDialog.dismiss();
			activity.checkCodeHint.setVisibility(View.VISIBLE);
			activity.checkCodeHint.setText(R.string.code_wrong);
			break;
		case 16:
			String errorMessage = (String) msg.obj;
			activity.onError(errorMessage);
			break;
		case 14:
			activity.onCodeError();
			break;
		// arg1 holds the registration type, stored on the activity before onRegistSuccess runs.
		// The user id is then saved to the login store and app utils. Two broadcasts follow: one
		// asks listeners to refresh user info and one asks the login screen to close.
		case 2:
			int type = msg.arg1;
			activity.registType = type;
			activity.onRegistSuccess();
			
			LoginStore.saveLogin(activity.userId, activity);
			AppUtils.saveUserId(activity.userId);
			Intent intent = new Intent();
            intent.setAction("com.welrarix.huipai.user.UPDATE_USER_INFO");
            activity.sendBroadcast(intent);
            
            Intent closeLogin = new Intent();
            closeLogin.setAction("com.welrarix.huipai.CLOSE_LOGIN");
            activity.sendBroadcast(closeLogin);
			break;
		case 3:
			activity.loadingDialog.dismiss();
			
			activity.pwdHint.setVisibility(View.VISIBLE);
			activity.pwdHint.setText(R.string.network_not_valid);
			break;
        // obj holds a reward count that String.valueOf turns into text between two string
        // resources. The user-info broadcast then lets listeners pick up the new balance.
        case 22:
            String bojintimescount = String.valueOf(msg.obj);
            String string = this.activity.getString(R.string.getbojin) + bojintimescount
            + this.activity.getString(R.string.rewards_monery);
        
            android.widget.Toast.makeText(this.activity, string,
                    android.widget.Toast.LENGTH_SHORT).show();
        
            Intent intentBoJin = new Intent();
            intentBoJin.setAction("com.welrarix.huipai.user.UPDATE_USER_INFO");
            activity.sendBroadcast(intentBoJin);
            break;
		}
	}
	
}
