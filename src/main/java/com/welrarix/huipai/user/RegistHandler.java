/*
 * Drives the registration screen from message codes: check-code requests and results, the resend
 * countdown, the registration outcome, a reward notice and errors. Each case reads or updates
 * views and flags of UserRegistActivity. RegistCallback posts what 3 on network failure. On what 2
 * the user id is stored and two broadcasts go out, so other screens refresh user info and close
 * the login screen.
 */
package com.welrarix.huipai.user;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.welrarix.huipai.user.tools.AppUtils;
import com.welrarix.huipai.user.tools.LoginStore;

final class RegistHandler extends Handler
{
  final UserRegistActivity activity;

  private RegistHandler(UserRegistActivity activity)
  {
    this.activity = activity;
  }

  /**
   * The byte argument is ignored; this constructor only forwards to the private one.
   */
  RegistHandler(UserRegistActivity activity, byte unused)
  {
    this(activity);
  }

  @Override
  public final void handleMessage(Message msg)
  {
    String countdownText;
    // The codes grouped with default return without doing anything. Case 3 has no body and drops
    // past the switch to the network error handling at the end.
    switch (msg.what)
    {
    case 8:
    case 10:
    case 11:
    case 15:
    case 17:
    case 18:
    case 19:
    case 20:
    case 21:
    case 23:
    default:
      return;
    case 1:
      this.activity.showUserExist();
      return;
    case 7:
      this.activity.obtainCheckCode();
      return;
    case 4:
      // The null and isShowing checks let this case run even when no progress dialog was opened.
      if ((this.activity.progressDialog != null) && (this.activity.progressDialog.isShowing()))
        this.activity.progressDialog.dismiss();
      Toast.makeText(this.activity, this.activity.getResources().getString(R.string.obtain_success), Toast.LENGTH_SHORT).show();
      // resending marks a repeat request: the button is locked and the countdown restarted instead
      // of moving on to the second step.
      if (this.activity.resending)
      {
        this.activity.resendCodeButton.setEnabled(false);
        this.activity.resendCodeButton.setClickable(false);
        this.activity.startCountdown();
        return;
      }
      this.activity.showSecondStep();
      return;
    case UserRegistActivity.COUNTDOWN:
      // obj must be a String; any other type throws ClassCastException here.
      countdownText = (String)msg.obj;
      this.activity.resendCodeButton.setText(countdownText);
      return;
    case UserRegistActivity.COUNTDOWN_OVERTIME:
      // After the countdown expires its state is reset and the button becomes pressable again with
      // the re_obtain_code label.
      UserRegistActivity.resetCountdown(this.activity);
      this.activity.resendCodeButton.setEnabled(true);
      this.activity.resendCodeButton.setClickable(true);
      this.activity.resendCodeButton.setText(R.string.re_obtain_code);
      return;
    case 14:
      this.activity.showCodeError();
      return;
    case UserRegistActivity.REGISTE_FAIL:
      // Unlike cases 4 and 9 there is no null check, so a progress dialog must exist before this
      // message arrives; the same holds for case 3.
      this.activity.progressDialog.dismiss();
      this.activity.checkSumHint.setVisibility(View.VISIBLE);
      this.activity.checkSumHint.setText(R.string.code_wrong);
      return;
    case UserRegistActivity.REGISTE_SUCCEED:
      this.activity.progressDialog.dismiss();
      this.activity.twoStepText.setTextColor(this.activity.dividerColor);
      this.activity.twoStepIcon.setImageResource(R.drawable.regist_two_step_icon_gray);
      this.activity.threeStepText.setTextColor(this.activity.blueColor);
      // With hideSms the page transition starts from firstPage instead of secondPage, and the
      // third step shows the two-step drawable.
      if (this.activity.hideSms)
      {
        this.activity.threeStepIcon.setImageResource(R.drawable.regist_two_step_icon);
        this.activity.pwdEdit.requestFocus();
        UserRegistActivity.setExitStepToPwd(this.activity);
        UserRegistActivity.callAnimateViews(this.activity, new View[] { this.activity.firstPage, this.activity.thirdPage });
        return;
      }
      this.activity.threeStepIcon.setImageResource(R.drawable.regist_three_step_icon);
      this.activity.pwdEdit.requestFocus();
      UserRegistActivity.setExitStepToPwd(this.activity);
      UserRegistActivity.callAnimateViews(this.activity, new View[] { this.activity.secondPage, this.activity.thirdPage });
      return;
    case 2:
      int userType = msg.arg1;
      this.activity.userType = msg.arg1;
      // onRegistSuccess runs first; then LoginStore and AppUtils both store userId before the two
      // broadcasts are sent.
      this.activity.onRegistSuccess();
      LoginStore.save(this.activity.userId, this.activity);
      AppUtils.saveUserId(this.activity.userId);
      Intent updateIntent = new Intent();
      updateIntent.setAction("com.welrarix.huipai.user.UPDATE_USER_INFO");
      this.activity.sendBroadcast(updateIntent);
      Intent closeLoginIntent = new Intent();
      closeLoginIntent.setAction("com.welrarix.huipai.CLOSE_LOGIN");
      this.activity.sendBroadcast(closeLoginIntent);
      return;
    case 9:
      if ((this.activity.progressDialog != null) && (this.activity.progressDialog.isShowing()))
        this.activity.progressDialog.dismiss();
      this.activity.telHint.setVisibility(View.VISIBLE);
      this.activity.telHint.setText(R.string.send_code_fail);
      return;
    case 22:
      // The string form of obj sits between the two resource strings; a null obj shows as "null".
      String rewardText = this.activity.getString(R.string.getbojin) + msg.obj + this.activity.getString(R.string.rewards_monery);
      Toast.makeText(this.activity, rewardText, Toast.LENGTH_SHORT).show();
      Intent intent = new Intent();
      intent.setAction("com.welrarix.huipai.user.UPDATE_USER_INFO");
      this.activity.sendBroadcast(intent);
      return;
    case 16:
      // obj must be the String message for showError.
      this.activity.showError((String)msg.obj);
      return;
    case 3:
    }
    // Reached only from case 3: the progress dialog closes and network_not_valid appears under the
    // password field.
    this.activity.progressDialog.dismiss();
    this.activity.pwdNormHint.setVisibility(View.VISIBLE);
    this.activity.pwdNormHint.setText(R.string.network_not_valid);
  }
}
