/*
 * Dispatches modify-phone UI updates on the looper of the thread that creates it.
 * ModifyTelCountdown posts codes 6 and 7, ModifyTelSendCodeCallback posts 3 and 11, and
 * ModifyTelVerifyCallback posts 9 and 10. Page changes go through access$4000 with an outgoing and
 * incoming view pair. Codes with no case are ignored.
 */
package cache;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.welrarix.huipai.user.R;
import com.welrarix.huipai.user.tools.AppUtils;

final class ModifyTelHandler extends Handler {
	
	final ModifyTelActivity activity;
	
	ModifyTelHandler(ModifyTelActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			ModifyTelActivity.access$4000(activity, new View[] { activity.firstPage, activity.secondPage });
			break;
		case 1:
			// Skipped once a captcha has been sent, so a repeated message 1 does not trigger
			// access$5500 again.
			if (!activity.captchaSent) {
				ModifyTelActivity.access$5500(activity);
			}
			break;
		case 2:
			Toast.makeText(activity, activity.getString(R.string.tel_invalidate), Toast.LENGTH_SHORT).show();
			break;
		case 3:
			Toast.makeText(activity, R.string.obtain_success , Toast.LENGTH_SHORT).show();
			activity.telCheckInput.requestFocus();
			ModifyTelActivity.access$5700(activity);
			// The page moves from the second to the third page only while countdownDone is false.
			// Once it is set, a later code-sent message only shows the toast and sets focus.
			if (!activity.countdownDone) {
				ModifyTelActivity.access$5900(activity);
				ModifyTelActivity.access$6000(activity);
				ModifyTelActivity.access$4000(activity, new View[] { activity.secondPage, activity.thirdPage });
			}
			break;
        case 6: 
            String reText = String.format(
                    activity.getString(R.string.re_send), msg.arg1);
            activity.resendButton.setText(reText);
            break;
        case 7: 
            ModifyTelActivity.access$6300(activity);
            activity.resendButton.setClickable(true);
            activity.resendButton.setEnabled(true);
            activity.resendButton.setText(R.string.re_obtain_code);
            break;
        case 8:
        	Toast.makeText(activity, R.string.tel_error, Toast.LENGTH_SHORT).show();
        	break;
        case 9:
        	ModifyTelActivity.access$6400(activity);
        	break;
        case 10:
        	Toast.makeText(activity, R.string.code_wrong, Toast.LENGTH_SHORT).show();
        	break;
        case 11:
        	Toast.makeText(activity, R.string.send_code_fail, Toast.LENGTH_SHORT).show();
        	// Only clickability is restored here; the button's enabled state and label stay as
        	// they were.
        	activity.resendButton.setClickable(true);
        	break;
		// The change succeeded, so the new number from the input goes back to the caller as the
		// "tel" extra with RESULT_OK. The saved number is updated from originalTel to newTel.
		// overridePendingTransition follows finish() so the slide animation applies to this exit.
		case 258:
			ModifyTelActivity.access$4300(activity);     
			Intent intent = new Intent();  
			intent.putExtra("tel", activity.newTelInput.getText().toString());
			activity.setResult(Activity.RESULT_OK, intent); 		   
			Toast.makeText(activity, R.string.modify_tel_success, Toast.LENGTH_SHORT).show();
			AppUtils.updateSavedTel(activity.originalTel, activity.newTel);
			activity.finish();
			activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
			break;
		case 256:
			activity.originalTelLayout.setVisibility(View.INVISIBLE);
			break;
		// obj carries a number string. When it is null, no number is applied and the
		// original-number row is shown instead.
		case 257:
			String newTel = (String) msg.obj;
			if (newTel != null) {
				ModifyTelActivity.access$3900(activity, newTel);		
			} else {
				activity.originalTelLayout.setVisibility(View.VISIBLE);
			}
			break;
		}
	}
	
}
