/*
 * Drives a multi-step password reset screen with three stages, phone number entry, SMS code check
 * and new password entry, each in its own layout. next validates the phone and starts
 * ForgetPwdRunnable on a new thread behind a progress dialog. submit commits the entered code
 * through the SMSCaptcha instance, and onAmend validates the two passwords and then starts
 * ForgetPwdCheckTask. Network results reach the UI as Message codes sent to the handler field;
 * handleSendResponse and handleCaptchaResponse build these codes from the response's status
 * string.
 */
package cache;

import android.app.Dialog;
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

import com.welrarix.huipai.user.BaseActivity;
import com.welrarix.huipai.user.R;
import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.tools.AppUtils;
import com.welrarix.huipai.user.widget.ProgressAlertDialog;
import com.normetor.sdk.sms.SMSCaptcha;

import java.util.List;

public class ForgetPWDActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener {
	Resources resources;
	String telText = "";
	String checkCodeText = "";
	String pwdText = "";
	String surePwdText = "";
	int titleBlue;
	int titleDivider;
	LinearLayout stepOneLayout;
	EditText telInput;
	TextView oneStepText;
	ImageView oneStepIcon;
	TextView telHintText;
	FrameLayout deleteTelView;
	Button resendButton;
	LinearLayout stepTwoLayout;
	TextView twoStepText;
	ImageView twoStepIcon;
	TextView checkSumHintText;
	EditText checkCodeInput;
	FrameLayout deleteCheckCodeView;
	TextView forgetTelphoneText;
	LinearLayout stepThreeLayout;
	TextView threeStepText;
	ImageView threeStepIcon;
	EditText txtPwdInput;
	EditText surePwdInput;
	private TextView pwdHintView;
	FrameLayout deletePwdView;
	FrameLayout deletePwdSureView;
	private SMSCaptcha captcha;
	ProgressAlertDialog loadingDialog;
	/**
	 * Seconds left on the resend countdown; restartCountdown resets it to 60.
	 */
	int countdown = 60;
	boolean counting = false;
	/**
	 * Read in onCreate from the "hideSMS" flag of the "setting" preferences. When true, the code
	 * step's indicator is hidden and a 750 send status maps to message 4 instead of 2.
	 */
	boolean hideSms;
	Handler handler = new ForgetPwdHandler(this, (byte) 0);
	/**
	 * Set to true just before a resend triggered from the resend button.
	 */
	boolean resending = false;
	/**
	 * When true, the back-press dialog hides its cancel button.
	 */
	private boolean hideCancel = false;
	boolean flag = false;

   /**
    * Sends the current text of the phone field; ForgetPwdSendCodeCallback receives the result.
    */
   final void sendCaptcha() {
       captcha.sendCaptcha(telInput.getText().toString(), new ForgetPwdSendCodeCallback(this));
   }
   
   /**
    * Each call creates a new dialog and replaces loadingDialog; cancelling the dialog goes to
    * DialogCancelListener.
    */
   private void showProgress(String progressMsg) {
		loadingDialog = new ProgressAlertDialog(this, progressMsg);
		loadingDialog.setOnCancelListener(new DialogCancelListener(this));
		loadingDialog.show();
	}
	
   /**
    * The button is made unclickable and disabled before the countdown thread starts, so a second
    * tap cannot start another countdown thread.
    */
   final void startCountdown() {
       resendButton.setClickable(false);
       resendButton.setEnabled(false);
       new Thread(new ForgetPwdCountdown(this)).start();
   }
   
   /**
    * Static, so helpers that hold the activity can reset the countdown to a full 60 seconds and
    * mark it as running.
    */
   static void restartCountdown(ForgetPWDActivity activity) {
       activity.counting = true;
       activity.countdown = 60;
   }
   
   /**
    * Slides step one out and step two in, then starts the resend countdown.
    */
   public final void showSecondStep() {
       animateViews(new View[] {stepOneLayout, stepTwoLayout});
       startCountdown();
   }
   
   public final void handleCaptchaResponse(NetMessage msg) {
       // The status is the first string stored under attribute key 10005.
       String status = (String) ((List) msg.getStringAttributes().get(10005)).get(0);
       Message message = Message.obtain();
       // Status "0" posts message 9 and "202" posts message 10; any other status still posts a
       // message, with what left at 0.
       if (status.compareTo("0") == 0) {
           message.what = 9;
       } else if (status.compareTo("202") == 0) {
           message.what = 10;
       }
       this.handler.sendMessage(message);
   }
   
   // Maps the status of a send-code response to a handler message
   static void handleSendResponse(ForgetPWDActivity activity, NetMessage msg) {
       String status = (String) ((List) msg.getStringAttributes().get(10005)).get(0);
       Message message = Message.obtain();
       // Example: status "750" posts 4 when hideSms is true and 2 otherwise, while status "0"
       // posts 3.
       if (status.compareTo("750") == 0) {
           message.what = activity.hideSms ? 4 : 2;
       } else if (status.compareTo("0") == 0) {
           message.what = 3;
       }
       activity.handler.sendMessage(message);
   }
   
   static void showToast(ForgetPWDActivity activity, String text) {
       Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
   }
	
	
	
	/**
	 * The checks run in order: first the format of pwdText, then whether pwdText equals
	 * surePwdText. Each failed check shows a hint and stops. Only a non-blank password field
	 * starts ForgetPwdCheckTask on a new thread, and the task is passed the field text read on
	 * entry.
	 */
	public void onAmend(View view) {
		final String pwd = txtPwdInput.getText().toString();
		if (!AppUtils.isValidPassword(pwdText)) {
			pwdHintView.setVisibility(View.VISIBLE);
			pwdHintView.setText(getString(R.string.pwd_norm_hint));
			return;
		}
		if (!pwdText.equals(surePwdText)) {
			pwdHintView.setVisibility(View.VISIBLE);
			pwdHintView.setText(getString(R.string.pwd_no_equally));
			return;
		}
		if (isNotBlank(txtPwdInput.getText().toString())) {
			showProgress(resources.getString(R.string.amend_success));
			new Thread(new ForgetPwdCheckTask(this, pwd)).start();
		}
	}
	
	/**
	 * Views that are VISIBLE slide out to the left and become GONE. Views that are GONE slide in
	 * from the right, and their ForgetPwdStepAnimationListener is given the whole array and the
	 * view's index. INVISIBLE views are left alone. Example: passing a visible stepOneLayout and a
	 * gone stepTwoLayout swaps the two.
	 */
	private void animateViews(View... views) {
		for (int i = 0; i < views.length; i++) {
			View currView = views[i];
			if (currView.getVisibility() == View.VISIBLE) {
				View toView = views[i];
				toView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_out));
				toView.setVisibility(View.GONE);
			} else if (currView.getVisibility() == View.GONE) {
				Animation anim = AnimationUtils.loadAnimation(this, R.anim.right_in);
				anim.setAnimationListener(new ForgetPwdStepAnimationListener(this, views, i));
				views[i].startAnimation(anim);
			}
		}
	}
	
	private static boolean isNotBlank(String string) {
        // Example: null, "" and "   " all give false.
        return (string != null) && (string.trim().length() > 0);
    }
	
	@Override
	public void onBackPressed() {
		String stopMsg = resources.getString(R.string.stop_find_pwd);
		View view = LayoutInflater.from(this).inflate(R.layout.dialog, null);
		Dialog dialog = new Dialog(this, R.style.register_dialog_theme);
		dialog.setContentView(view);
		TextView textView = (TextView) view.findViewById(R.id.warn_two_text);
		TextView warn_two_submit = (TextView) view.findViewById(R.id.warn_two_submit);
		TextView warn_two_cancel = (TextView) view.findViewById(R.id.warn_two_cancel);
		textView.setText(stopMsg);
		dialog.show();
		// When hideCancel is set, the cancel button is hidden, which leaves only the confirm
		// button with a listener.
		if (hideCancel) {
			warn_two_cancel.setVisibility(View.GONE);
		} else {
			warn_two_cancel.setOnClickListener(new DialogDismissClickListener(this, dialog));
		}
		warn_two_submit.setOnClickListener(new DialogConfirmClickListener(this, dialog));
	}
	
	@Override
	public void onClick(View v) {
		// Each delete button acts only while it is visible. It clears both the input and its
		// cached text, then returns focus to that input.
		switch (v.getId()) {
		case R.id.delete_tel:
			if (deleteTelView.getVisibility() == View.VISIBLE) {
				telInput.setText("");
				telText = "";
				telInput.requestFocus();
			}
			break;
		case R.id.delete_check_code:
			if (deleteCheckCodeView.getVisibility() == View.VISIBLE) {
				checkCodeInput.setText("");
				checkCodeText = "";
				checkCodeInput.requestFocus();
			}
			break;
		case R.id.delete_pwd:
			if (deletePwdView.getVisibility() == View.VISIBLE) {
				txtPwdInput.setText("");
				pwdText = "";
				txtPwdInput.requestFocus();
			}
			break;
		case R.id.delete_pwd_suer:
			if (deletePwdSureView.getVisibility() == View.VISIBLE) {
				surePwdInput.setText("");
				surePwdText = "";
				surePwdInput.requestFocus();
			}
			break;
		case R.id.resend_code:
			showProgress(resources.getString(R.string.obtaining));
			// resending is set before the send starts, so it is already true by the time any
			// response arrives.
			resending = true;
			sendCaptcha();
			break;
		default:
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forget_pwd);
		// 显示自定义标题
		this.initCustomTitle();
		// 设置自定义标题
		this.setTitle(getString(R.string.forgetpwdactivity_findpwd));
		// sendCaptcha and submit later use this instance.
		this.captcha = SMSCaptcha.getInstance();
		resources = getResources();
		titleBlue = resources.getColor(R.color.title_blue);
		titleDivider = resources.getColor(R.color.title_divider);
		stepOneLayout = (LinearLayout) findViewById(R.id.step1);
		telInput = (EditText) findViewById(R.id.telphone);
		oneStepText = (TextView) findViewById(R.id.one_step);
		oneStepText.setTextColor(titleBlue);
		oneStepIcon = (ImageView) findViewById(R.id.one_step_icon);
		telHintText =  (TextView) findViewById(R.id.tel_hint);
		deleteTelView = (FrameLayout) findViewById(R.id.delete_tel);
		resendButton = (Button) findViewById(R.id.resend_code);
		stepTwoLayout = (LinearLayout) findViewById(R.id.step2);
		twoStepText = (TextView) findViewById(R.id.two_step);
		twoStepIcon = (ImageView) findViewById(R.id.two_step_icon);
		checkSumHintText = (TextView)findViewById(R.id.check_sum_hint);
		checkCodeInput = (EditText) findViewById(R.id.forget_check_code);
		deleteCheckCodeView = (FrameLayout) findViewById(R.id.delete_check_code);
		forgetTelphoneText = (TextView) findViewById(R.id.forget_telphone);
		stepThreeLayout = (LinearLayout) findViewById(R.id.step3);
		threeStepText =  (TextView) findViewById(R.id.three_step);
		threeStepIcon = (ImageView) findViewById(R.id.three_step_icon);
		txtPwdInput = (EditText) findViewById(R.id.txt_pwd);
		surePwdInput = (EditText) findViewById(R.id.sure_pwd);
		pwdHintView = (TextView) findViewById(R.id.pwd_norm_hint);
		deletePwdView = (FrameLayout) findViewById(R.id.delete_pwd);
		deletePwdSureView = (FrameLayout) findViewById(R.id.delete_pwd_suer);
		hideSms = getSharedPreferences("setting", MODE_PRIVATE).getBoolean("hideSMS", false);
		// With hideSms, the step-two label and icon disappear and step three shows the gray
		// step-two icon.
		if (hideSms) {
			twoStepText.setVisibility(View.GONE);
			twoStepIcon.setVisibility(View.GONE);
			threeStepIcon.setImageResource(R.drawable.regist_two_step_icon_gray);
		} else {
			twoStepText.setVisibility(View.VISIBLE);
			twoStepIcon.setVisibility(View.VISIBLE);
		}
		resendButton.setOnClickListener(this);
		deleteTelView.setOnClickListener(this);
		telInput.setOnFocusChangeListener(this);
		deleteCheckCodeView.setOnClickListener(this);
		deletePwdView.setOnClickListener(this);
		deletePwdSureView.setOnClickListener(this);
		// Each input gets its own ForgetPwdInputWatcher bound to that field, and all four inputs
		// also get this activity as their focus listener.
		telInput.addTextChangedListener( new ForgetPwdInputWatcher(this, telInput));
		checkCodeInput.addTextChangedListener( new ForgetPwdInputWatcher(this, checkCodeInput));
		checkCodeInput.setOnFocusChangeListener(this);
		txtPwdInput.addTextChangedListener( new ForgetPwdInputWatcher(this, txtPwdInput));
		txtPwdInput.setOnFocusChangeListener(this);
		surePwdInput.addTextChangedListener( new ForgetPwdInputWatcher(this, surePwdInput));
		surePwdInput.setOnFocusChangeListener(this);
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Losing focus always hides the field's delete button. For the two password fields it also
		// re-runs the matching check and shows or hides pwdHintView.
		switch (v.getId()) {
		case R.id.telphone:
			if (hasFocus)
				break;
			deleteTelView.setVisibility(View.INVISIBLE);
			break;
		case R.id.forget_check_code:
			if (hasFocus)
				break;
			deleteCheckCodeView.setVisibility(View.INVISIBLE);
			break;
		case R.id.txt_pwd:
			if (!hasFocus) {
				if (!AppUtils.isValidPassword(pwdText)) {
					pwdHintView.setVisibility(View.VISIBLE);
					pwdHintView.setText(getString(R.string.pwd_norm_hint));
				} else {
					pwdHintView.setVisibility(View.INVISIBLE);
				}
				deletePwdView.setVisibility(View.INVISIBLE);
				break;
			}
			// On gaining focus, the delete button appears only when pwdText is non-empty.
			if (pwdText.length() > 0) {
				deletePwdView.setVisibility(View.VISIBLE);
			} else {
				deletePwdView.setVisibility(View.INVISIBLE);
			}
			break;
		case R.id.sure_pwd:
			if (!hasFocus) {
				if (!pwdText.equals(surePwdText)) {
					pwdHintView.setVisibility(View.VISIBLE);
					pwdHintView.setText(getString(R.string.pwd_no_equally));
				} else {
					pwdHintView.setVisibility(View.GONE);
				}
				deletePwdSureView.setVisibility(View.INVISIBLE);
				break;
			}
			if (surePwdText.length() > 0) {
				deletePwdSureView.setVisibility(View.VISIBLE);
			} else {
				deletePwdSureView.setVisibility(View.INVISIBLE);
			}
			break;
		default:
			break;
		}
	}
	
    public void submit(View view) {
        String code = this.checkCodeInput.getText().toString();
        // An empty code shows the hint and sends nothing. Otherwise the phone field's text and the
        // code are committed, and ForgetPwdCheckCodeCallback handles the answer.
        if (TextUtils.isEmpty(code)) {
            this.checkSumHintText.setVisibility(View.VISIBLE);
            this.checkSumHintText.setText(R.string.check_code_null);
        } else if (!TextUtils.isEmpty(code)) {
            showProgress(this.resources.getString(R.string.checking));
            this.captcha.commitCaptcha(this.telInput.getText().toString(), code, new ForgetPwdCheckCodeCallback(this));
        }
    }
	
	public void next(View view) {
		boolean passValidate = false;
		String mobile = telInput.getText().toString();
		// The checks run in order, so only the first failing one sets telHintText: blank, then
		// AppUtils.isValidPhone, then a length under 11. Example: "   " shows user_tel_null
		// without reaching the other checks.
		if (!isNotBlank(mobile)) {
			telHintText.setVisibility(View.VISIBLE);
			telHintText.setText(R.string.user_tel_null);
		} else if (!AppUtils.isValidPhone(mobile)) {
			telHintText.setVisibility(View.VISIBLE);
			telHintText.setText(R.string.tel_validate);
		} else if (mobile.length() < 11) {
			telHintText.setVisibility(View.VISIBLE);
			telHintText.setText(R.string.user_tel_length);
		} else {
			passValidate = true;
		}
		// Only a phone that passes all three checks shows the progress dialog and starts
		// ForgetPwdRunnable on a new thread.
		if (passValidate) {
			showProgress(resources.getString(R.string.obtaining));
			new Thread(new ForgetPwdRunnable(this)).start();
		}
	}
}
