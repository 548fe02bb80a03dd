/*
 * Drives the tel-change screen from numbered messages posted by its callbacks and countdown. These
 * cover page changes, code send results, countdown ticks, error toasts, and the final success step
 * that returns the new number and closes the screen.
 */
package com.welrarix.huipai.user;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.welrarix.huipai.user.tools.AppUtils;

final class ModifyTelHandler extends Handler {
    final ModifyTelActivity activity;
    
    ModifyTelHandler(ModifyTelActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void handleMessage(Message message) {
        int seconds;
        // The three nested switches act as one: codes 0 to 3 first, then 6 to 11, then 256 to 258.
        // Any other code is ignored.
        switch (message.what) {
            case 0:
                ModifyTelActivity.switchPages(activity, new View[]{
                        activity.firstPage, activity.secondPage
                });
                break;
            case 1:
                if (!activity.nextEnabled) {
                    ModifyTelActivity.resendCheckCode(activity);
                }
                break;
            case 2:
                Toast.makeText(activity, activity.getString(R.string.tel_invalidate), Toast.LENGTH_SHORT)
                        .show();
                break;
            // Posted by CodeSendCallback when the send result is 0. The countdown and page switch
            // run only while no countdown is running; a resend during a countdown just toasts and
            // refocuses.
            case 3:
                Toast.makeText(activity, R.string.obtain_success, Toast.LENGTH_SHORT).show();
                activity.telCheckInput.requestFocus();
                ModifyTelActivity.showBindTel(activity);
                if (!activity.countingDown) {
                    ModifyTelActivity.startCountdown(activity);
                    ModifyTelActivity.setCountingDown(activity);
                    ModifyTelActivity.switchPages(activity, new View[]{
                            activity.secondPage, activity.thirdPage
                    });
                }
                break;
            default:
                switch (message.what) {
                    case 6:
                        // Posted by CountdownRunnable each second with the remaining seconds in
                        // arg1, which is formatted into the resend label.
                        seconds = message.arg1;
                        String text = String.format(
                                activity.getString(R.string.re_send), seconds);
                        activity.resendButton.setText(text);
                        break;
                    case 7:
                        // Posted by CountdownRunnable once the count hits zero, after which the
                        // button can be pressed again.
                        ModifyTelActivity.resetCountdown(activity);
                        activity.resendButton.setClickable(true);
                        activity.resendButton.setEnabled(true);
                        activity.resendButton.setText(R.string.re_obtain_code);
                        break;
                    case 8:
                        Toast.makeText(activity, R.string.tel_error, Toast.LENGTH_SHORT).show();
                        break;
                    case 9:
                        ModifyTelActivity.startModifyTask(activity);
                        break;
                    case 10:
                        Toast.makeText(activity, R.string.code_wrong, Toast.LENGTH_SHORT).show();
                        break;
                    case 11:
                        // Posted by CodeSendCallback for a non-zero result. Only clickability is
                        // restored; the enabled state and label are left as they were.
                        Toast.makeText(activity, R.string.send_code_fail, Toast.LENGTH_SHORT).show();
                        activity.resendButton.setClickable(true);
                        break;
                    default:
                        switch (message.what) {
                            case 256:
                                activity.originalBg.setVisibility(View.INVISIBLE);
                                break;
                            case 257:
                                // A non-null error string shows the message and finishes the
                                // screen, while null instead shows originalBg.
                                String error = (String) message.obj;
                                if (error != null) {
                                    ModifyTelActivity.showToastAndFinish(activity, error);
                                } else {
                                    activity.originalBg.setVisibility(View.VISIBLE);
                                }
                                break;
                            case 258:
                                ModifyTelActivity.setCodeSent(activity);
                                // The new number is read from the input field for the result
                                // extra. AppUtils.updateTel gets the values cached by
                                // InputWatcher.
                                Intent result = new Intent();
                                result.putExtra("tel", activity.newTelInput.getText().toString());
                                // -1 is Activity.RESULT_OK, so the caller receives the new number
                                // under "tel".
                                activity.setResult(-1, result);
                                Toast.makeText(activity, R.string.modify_tel_success, Toast.LENGTH_SHORT).show();
                                AppUtils.updateTel(activity.originalTelValue, activity.newTelValue);
                                activity.finish();
                                activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
                                break;
                        }
                        break;
                }
                break;
        }
    }
}
