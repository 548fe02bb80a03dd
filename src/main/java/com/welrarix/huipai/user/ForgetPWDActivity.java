/*
 * Runs a three-step password reset: enter a phone number, confirm an SMS check code, then set a
 * new password. Network replies come back on worker threads through handleCheckCodeResult and
 * handleSmsResult, which only choose a message number and pass it to handler, so UI changes happen
 * there. The "hideSMS" preference skips the check-code step in the step indicator, and a
 * check-code reply then posts 4 instead of 2. Text watchers and focus listeners keep the field
 * values, delete buttons and password hints in step with the inputs.
 */
package com.welrarix.huipai.user;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.tools.AccountManager;
import com.welrarix.huipai.user.tools.AppUtils;
import com.welrarix.huipai.user.widget.ProgressAlertDialog;

import java.util.List;

public class ForgetPWDActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener {
	
	TextView telHint;
	Resources resources;
	EditText telphoneInput;
	/**
	 * The value strings below start empty rather than null, so the equals and length calls in
	 * focus handling never meet null.
	 */
	String telValue = "";
	String checkCodeValue = "";
	String pwdValue = "";
	String surePwdValue = "";
	/**
	 * Seconds left before a new code may be requested; beginCountdown resets it to 60.
	 */
	int countdownSeconds = 60;
	boolean counting = false;
	Handler handler = new ForgetPWDHandler(this);;
	boolean resending = false;
	ProgressAlertDialog loadingDialog;
	int blueColor;
	int dividerColor;
	TextView stepOneText;
	ImageView stepOneIcon;
	TextView stepTwoText;
	ImageView stepTwoIcon;
	TextView stepThreeText;
	ImageView stepThreeIcon;
	EditText checkCodeInput;
	EditText pwdInput;
	EditText surePwdInput;
	LinearLayout stepOneLayout;
	LinearLayout stepTwoLayout;
	LinearLayout stepThreeLayout;
	Button resendButton;
	private TextView pwdHint;
	FrameLayout deleteTelButton;
	TextView checkCodeHint;
	FrameLayout deleteCheckCodeButton;
	FrameLayout deletePwdButton;
	FrameLayout deleteSurePwdButton;
	TextView forgetTelText;
	boolean hideSms;
	private boolean hideCancel = false;

	boolean pendingSubmit = false;

	/**
	 * Reads the first string under attribute key 10005, so the reply must carry at least one value
	 * there. "750" posts 4 when hideSms is set and 2 otherwise, and "0" posts 3. Any other value
	 * sends a message with what left at 0.
	 */
	final void handleCheckCodeResult(NetMessage netMessage) {
		List list = (List) netMessage.getStringAttributes().get(10005);
		String value = (String) list.get(0);
		Message message = Message.obtain();
		if (value.compareTo("750") == 0) {
			message.what = hideSms ? 4 : 2;
		} else if (value.compareTo("0") == 0) {
			message.what = 3;
		}
		handler.sendMessage(message);
	}

	final void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	final void beginCountdown() {
		counting = true;
		countdownSeconds = 60;
	}

	/**
	 * Slides step one out and step two in, then locks the resend button while the countdown runs.
	 */
	public final void goToStepTwo() {
		animateViews(stepOneLayout, stepTwoLayout);
		startCountdown();
	}

	/**
	 * Same reply layout as handleCheckCodeResult: "0" posts 9, "202" posts 10, and any other value
	 * posts a message with what 0.
	 */
	public final void handleSmsResult(NetMessage netMessage) {
		List list = (List) netMessage.getStringAttributes().get(10005);
		String value = (String) list.get(0);
		Message message = Message.obtain();
		if (value.compareTo("0") == 0) {
			message.what = 9;
		} else if (value.compareTo("202") == 0) {
			message.what = 10;
		}
		handler.sendMessage(message);
	}

	/**
	 * Checks run in order (blank, then not a mobile number, then shorter than 11 characters), and
	 * only the first failure is shown. The request runs on a new thread behind a progress dialog.
	 */
	public void next(View view) {
		String tel = telphoneInput.getText().toString();
		boolean valid;
		if (!isNotBlank(tel)) {
			telHint.setVisibility(View.VISIBLE);
			telHint.setText(R.string.user_tel_null);
			valid = false;
		} else if (!AppUtils.isMobilePhoneNumber(tel)) {
			telHint.setVisibility(View.VISIBLE);
			telHint.setText(R.string.tel_validate);
			valid = false;
		} else if (tel.length() < 11) {
			telHint.setVisibility(View.VISIBLE);
			telHint.setText(R.string.user_tel_length);
			valid = false;
		} else {
			valid = true;
		}
		if (valid) {
			showProgress(resources.getString(R.string.obtaining));
			new Thread(new ForgetPWDSubmitTask(this)).start();
		}
	}

	public void onAmend(View view) {
		String pwd = pwdInput.getText().toString();
		// The rule check and the match check read pwdValue and surePwdValue, which the text
		// watchers keep in sync, while the reset task is given the text read from the field.
		if (!AppUtils.isValidPassword(pwdValue)) {
			pwdHint.setVisibility(View.VISIBLE);
			pwdHint.setText(getString(R.string.pwd_norm_hint));
			return;
		}
		if (pwdValue.equals(surePwdValue)) {
			if (isNotBlank(pwdInput.getText().toString())) {
				showProgress(resources.getString(R.string.amend_success));
				new Thread(new ForgetPWDResetTask(this, pwd)).start();
			}
		} else {
			pwdHint.setVisibility(View.VISIBLE);
			pwdHint.setText(getString(R.string.pwd_no_equally));
		}
	}

	@Override
	public void onBackPressed() {
		String string = resources.getString(R.string.stop_find_pwd);
		LayoutInflater inflater = LayoutInflater.from(this);
		View dialogView = inflater.inflate(R.layout.dialog, null);
		Dialog dialog = new Dialog(this, R.style.register_dialog_theme);
		dialog.setContentView(dialogView);
		TextView dialogText = (TextView) dialogView.findViewById(R.id.warn_two_text);
		TextView submit = (TextView) dialogView.findViewById(R.id.warn_two_submit);
		TextView cancel = (TextView) dialogView.findViewById(R.id.warn_two_cancel);
		dialogText.setText(string);
		dialog.show();
		// When hideCancel is set, the cancel button is removed and only submit can close the
		// dialog.
		if (hideCancel) {
			cancel.setVisibility(View.GONE);
		} else {
			cancel.setOnClickListener(new ForgetPwdDismissClickListener(this, dialog));
		}
		submit.setOnClickListener(new FinishDialogClickListener(this, dialog));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.delete_tel:
			// Each delete button clears its field, and the stored value with it, only while the
			// button is showing; it then puts focus back in the field for retyping.
			if (deleteTelButton.getVisibility() == View.VISIBLE) {
				telphoneInput.setText("");
				telValue = "";
				telphoneInput.requestFocus();
			}
			break;
		case R.id.resend_code:
			// resending is set before the request so the reply can be told apart from the first
			// code request.
			showProgress(resources.getString(R.string.obtaining));
			resending = true;
			requestCheckCode();
			break;
		case R.id.delete_check_code:
			if (deleteCheckCodeButton.getVisibility() == View.VISIBLE) {
				checkCodeInput.setText("");
				checkCodeValue = "";
				checkCodeInput.requestFocus();
			}
			break;
		case R.id.delete_pwd:
			if (deletePwdButton.getVisibility() == View.VISIBLE) {
				pwdInput.setText("");
				pwdValue = "";
				pwdInput.requestFocus();
			}
			break;
		case R.id.delete_pwd_suer:
			if (deleteSurePwdButton.getVisibility() == View.VISIBLE) {
				surePwdInput.setText("");
				surePwdValue = "";
				surePwdInput.requestFocus();
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forget_pwd);
		initCustomTitle();
		setTitle(getString(R.string.forgetpwdactivity_findpwd));
		resources = getResources();
		blueColor = resources.getColor(R.color.title_blue);
		dividerColor = resources.getColor(R.color.title_divider);
		stepOneLayout = (LinearLayout) findViewById(R.id.step1);
		telphoneInput = (EditText) findViewById(R.id.telphone);
		stepOneText = (TextView) findViewById(R.id.one_step);
		stepOneText.setTextColor(blueColor);
		stepOneIcon = (ImageView) findViewById(R.id.one_step_icon);
		telHint = (TextView) findViewById(R.id.tel_hint);
		deleteTelButton = (FrameLayout) findViewById(R.id.delete_tel);
		resendButton = (Button) findViewById(R.id.resend_code);
		stepTwoLayout = (LinearLayout) findViewById(R.id.step2);
		stepTwoText = (TextView) findViewById(R.id.two_step);
		stepTwoIcon = (ImageView) findViewById(R.id.two_step_icon);
		checkCodeHint = (TextView) findViewById(R.id.check_sum_hint);
		checkCodeInput = (EditText) findViewById(R.id.forget_check_code);
		deleteCheckCodeButton = (FrameLayout) findViewById(R.id.delete_check_code);
		forgetTelText = (TextView) findViewById(R.id.forget_telphone);
		stepThreeLayout = (LinearLayout) findViewById(R.id.step3);
		stepThreeText = (TextView) findViewById(R.id.three_step);
		stepThreeIcon = (ImageView) findViewById(R.id.three_step_icon);
		pwdInput = (EditText) findViewById(R.id.txt_pwd);
		surePwdInput = (EditText) findViewById(R.id.sure_pwd);
		pwdHint = (TextView) findViewById(R.id.pwd_norm_hint);
		deletePwdButton = (FrameLayout) findViewById(R.id.delete_pwd);
		deleteSurePwdButton = (FrameLayout) findViewById(R.id.delete_pwd_suer);
		// Read once at creation, so a change to the preference takes effect only when this
		// activity is opened again.
		SharedPreferences sp = getSharedPreferences("setting", 0);
		hideSms = sp.getBoolean("hideSMS", false);
		if (hideSms) {
			stepTwoText.setVisibility(View.GONE);
			stepTwoIcon.setVisibility(View.GONE);
			// With step two hidden, the third indicator shows the second-step icon, so the user
			// sees two numbered steps.
			stepThreeIcon.setImageResource(R.drawable.regist_two_step_icon_gray);
		} else {
			stepTwoText.setVisibility(View.VISIBLE);
			stepTwoIcon.setVisibility(View.VISIBLE);
		}
		resendButton.setOnClickListener(this);
		deleteTelButton.setOnClickListener(this);
		telphoneInput.setOnFocusChangeListener(this);
		deleteCheckCodeButton.setOnClickListener(this);
		deletePwdButton.setOnClickListener(this);
		deleteSurePwdButton.setOnClickListener(this);
		telphoneInput.addTextChangedListener(new ForgetPWDTextWatcher(this, telphoneInput));
		checkCodeInput.addTextChangedListener(new ForgetPWDTextWatcher(this, checkCodeInput));
		checkCodeInput.setOnFocusChangeListener(this);
		pwdInput.addTextChangedListener(new ForgetPWDTextWatcher(this, pwdInput));
		pwdInput.setOnFocusChangeListener(this);
		surePwdInput.addTextChangedListener(new ForgetPWDTextWatcher(this, surePwdInput));
		surePwdInput.setOnFocusChangeListener(this);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		switch (v.getId()) {
		case R.id.telphone:
			if (!hasFocus) {
				deleteTelButton.setVisibility(View.INVISIBLE);
			}
			break;
		case R.id.txt_pwd:
			if (!hasFocus) {
				if (!AppUtils.isValidPassword(pwdValue)) {
					pwdHint.setVisibility(View.VISIBLE);
					pwdHint.setText(getString(R.string.pwd_norm_hint));
				} else {
					pwdHint.setVisibility(View.INVISIBLE);
				}
				deletePwdButton.setVisibility(View.INVISIBLE);
			} else {
				if (pwdValue.length() > 0) {
					deletePwdButton.setVisibility(View.VISIBLE);
				} else {
					deletePwdButton.setVisibility(View.INVISIBLE);
				}
			}
			break;
		case R.id.sure_pwd:
			if (!hasFocus) {
				if (!pwdValue.equals(surePwdValue)) {
					pwdHint.setVisibility(View.VISIBLE);
					pwdHint.setText(getString(R.string.pwd_no_equally));
				} else {
					// A match uses GONE here, while a valid password in the field above uses
					// INVISIBLE, so the two cases affect the layout differently.
					pwdHint.setVisibility(View.GONE);
				}
				deleteSurePwdButton.setVisibility(View.INVISIBLE);
			} else {
				if (surePwdValue.length() > 0) {
					deleteSurePwdButton.setVisibility(View.VISIBLE);
				} else {
					deleteSurePwdButton.setVisibility(View.INVISIBLE);
				}
			}
			break;
		case R.id.forget_check_code:
			if (!hasFocus) {
				deleteCheckCodeButton.setVisibility(View.INVISIBLE);
			}
			break;
		}
	}

	/**
	 * The code is checked against the one stored in AccountManager, not sent to the server: a
	 * match posts 4 and a mismatch posts 5.
	 */
	public void submit(View view) {
		String checkCode = checkCodeInput.getText().toString();
		if (TextUtils.isEmpty(checkCode)) {
			checkCodeHint.setVisibility(View.VISIBLE);
			checkCodeHint.setText(R.string.check_code_null);
		} else if (!TextUtils.isEmpty(checkCode)) {
			showProgress(resources.getString(R.string.checking));
			Message message = Message.obtain();
			String checkCodeAgain = AccountManager.getInstance().getCheckCode();
			message.what = checkCodeAgain.equals(checkCode) ? 4 : 5;
			handler.sendMessage(message);
		}
	}

	/**
	 * Each VISIBLE view slides out to the left and becomes GONE. Each GONE view gets a right-in
	 * animation, and its listener is given the array and index. For example,
	 * animateViews(stepOneLayout, stepTwoLayout) hides step one and animates step two in; views
	 * that are INVISIBLE are skipped.
	 */
	void animateViews(View... views) {
		for (int i = 0; i < views.length; i++) {
			if (views[i].getVisibility() == View.VISIBLE) {
				View view = views[i];
				view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_out));
				view.setVisibility(View.GONE);
			} else if (views[i].getVisibility() == View.GONE) {
				int index = i;
				Animation rightIn = AnimationUtils.loadAnimation(this, R.anim.right_in);
				rightIn.setAnimationListener(new ForgetPWDStepAnimationListener(this, views, index));
				views[index].startAnimation(rightIn);
			}
		}
	}

	/**
	 * Spaces alone count as blank: "  " trims to length 0, so it returns false, and null also
	 * returns false.
	 */
	private static boolean isNotBlank(String value) {
		return value != null && value.trim().length() > 0;
	}

	final void requestCheckCode() {
		AccountManager.getInstance().sendCheckCode(telphoneInput.getText().toString(), new ForgetPWDCodeCallback(this));
	}

	/**
	 * Each call builds a new dialog and overwrites loadingDialog, so only the latest one is
	 * reachable through the field.
	 */
	private void showProgress(String msg) {
		loadingDialog = new ProgressAlertDialog(this, msg);
		loadingDialog.setOnCancelListener(new DismissOnCancelListener(this));
		loadingDialog.show();
	}

	/**
	 * The button is disabled before the worker thread starts, so it cannot be pressed again while
	 * the countdown is running.
	 */
	final void startCountdown() {
		resendButton.setClickable(false);
		resendButton.setEnabled(false);
		new Thread(new ForgetPWDCountdownRunnable(this)).start();
	}
}
