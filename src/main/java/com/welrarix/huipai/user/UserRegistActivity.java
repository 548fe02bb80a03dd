/*
 * Runs a paged sign-up flow: check a mobile number, confirm an SMS code, then submit a password
 * and show a success dialog. Input checks and button clicks run on the UI thread, while network
 * calls and background threads report back through RegistHandler messages, keyed by the what
 * constants here and the bare numbers in the static helpers. Shared fields such as exitStep,
 * countdownSeconds, codeSent and lastCheckCode carry state between pages. The static helpers let
 * listener and callback classes reach private members and post to the handler.
 */
package com.welrarix.huipai.user;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.RequestBuilder;
import com.welrarix.huipai.user.tools.AccountManager;
import com.welrarix.huipai.user.tools.AppUtils;
import com.welrarix.huipai.user.widget.ProgressAlertDialog;

import java.util.List;
import java.util.Map;

public class UserRegistActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener {
	/**
	 * Message what codes for the handler; the static helpers also send the bare codes 1, 7, 14, 16
	 * and 22.
	 */
	static final int COUNTDOWN = 5;
	static final int COUNTDOWN_OVERTIME = 6;
	static final int REGISTE_SUCCEED = 12;
	static final int REGISTE_FAIL = 13;

	LinearLayout firstPage;
	LinearLayout secondPage;
	LinearLayout thirdPage;
	FrameLayout deleteTelButton;
	FrameLayout deleteCheckCodeButton;
	FrameLayout deletePwdButton;
	FrameLayout deletePwdSureButton;

	// 第一页提示信息
	TextView telHint;
	int dividerColor;

	int blueColor;
	TextView pwdNormHint;
	TextView checkSumHint;
	Button resendCodeButton;
	private TextView oneStepText;
	private ImageView oneStepIcon;
	TextView twoStepText;
	ImageView twoStepIcon;
	TextView threeStepText;
	ImageView threeStepIcon;
	EditText telEdit;
	EditText checkCodeEdit;
	EditText pwdEdit;
	EditText pwdAginSureEdit;

	private TextView bindTelText;
	String userId;

	private String telNumber;
	private String checkCodeInput;
	boolean resending;
	boolean pwdValid;
	// 验证码的值
	private String lastCheckCode = "";
	int countdownSeconds = 60;
	boolean hideSms;

	// 初始化全局变量
	private boolean telInvalid = false;
	private boolean checkingCode = false;
	private boolean codeSent = false;
	ProgressAlertDialog progressDialog;
	RegistCallback registTask;
	Dialog warnDialog;
	Dialog successDialog;
	private Resources resources;
	private String[] registToasts;
	/**
	 * Receives every message posted by this class and its helper threads and callbacks.
	 */
	RegistHandler handler = new RegistHandler(this, (byte) 0);
	// 确认密码是否通过验证
	boolean pwdAginValid;
	private boolean exiting = false;
	private boolean finishing = false;
	
	/**
	 * Decides where showUserExist puts its hint: 0 means the phone page and 2 means the password
	 * page. A successful phone check sets it to 1, which shows neither hint.
	 */
	int exitStep = 0;
	private String lastError;
	/**
	 * 用户类型
	 */
	int userType;
	String pwdInput;

	/**
	 * 刷新验证码倒计时的子线程
	 */
	final void startCountdown() {
		// Starts a new CountdownTask thread on each call; showSecondStep only calls this when
		// codeSent is false.
		new Thread(new CountdownTask(this)).start();
	}

	public final void showCodeError() {
		progressDialog.dismiss();
		telHint.setVisibility(View.VISIBLE);
		telHint.setText(R.string.code_error);
	}

	/**
	 * The user id doubles as the stored user level; a non-numeric id makes Integer.valueOf throw,
	 * so the level falls back to 0.
	 */
	public final void onRegistSuccess() {
		progressDialog.dismiss();

		try {
			AppPrefs.setUserLevel(Integer.valueOf(userId));
		} catch (NumberFormatException e) {
			AppPrefs.setUserLevel(0);
		}

		AppPrefs.getUserInfo().setUserId(userId);
		AppPrefs.getUserInfo().setTel(telEdit.getText().toString());
		AppPrefs.getUserInfo().setPassword(pwdEdit.getText().toString());
		AppPrefs.getUserInfo().setUserType(String.valueOf(userType));
		HoidApplication.getInstance().saveUserInfo();
		AppPrefs.setPaused(true);
		// 注册成功对话框
		final View layout = LayoutInflater.from(this).inflate(R.layout.thorough, null);
		TextView registSuccess = (TextView) layout.findViewById(R.id.msg_arg1);
		RelativeLayout modify = (RelativeLayout) layout.findViewById(R.id.through_userInfo);
		modify.setOnClickListener(new ModifyAfterRegisterClickListener(this));
		registSuccess.setText(R.string.regist_success);
		successDialog = new Dialog(this, R.style.register_dialog_theme);
		WindowManager.LayoutParams lp = successDialog.getWindow().getAttributes();
		successDialog.setContentView(layout);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		Rect frame = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		// Dialog height is the screen height minus the top of the visible frame, which excludes
		// the status bar. Width is the screen width minus the margin dimension.
		lp.height = dm.heightPixels - frame.top;
		lp.width = dm.widthPixels - resources.getDimensionPixelSize(R.dimen.margin);
		successDialog.show();
		// The token refresh only starts on Wi-Fi, but the prefetch thread runs on every success.
		if (AppUtils.isWifiConnected(this)) {
			new Thread(new RefreshTokenTask(this)).start();
		}
		new Thread(new RegistPrefetchTask(this)).start();

		exiting = false;

	}

	public final void showUserExist() {
		progressDialog.dismiss();
		if (exitStep == 0) {
			telHint.setVisibility(View.VISIBLE);
			telHint.setText(R.string.user_has_exit);
		} else if (exitStep == 2) {
			pwdNormHint.setVisibility(View.VISIBLE);
			pwdNormHint.setText(R.string.user_has_exit);
		}
	}

	public final void showError(String message) {
		progressDialog.dismiss();

		telHint.setVisibility(View.VISIBLE);
		telHint.setText(message);
	}

	public final void onCheckCodeResult(String message) {
		android.os.Message msg = android.os.Message.obtain();
		// A count of 0 or more posts COUNTDOWN with the text, and exactly -1 posts
		// COUNTDOWN_OVERTIME. Below -1, the message goes out with what left at 0.
		if (countdownSeconds >= 0) {
			msg.what = COUNTDOWN;
			msg.obj = message;
		} else if (countdownSeconds == -1) {
			msg.what = COUNTDOWN_OVERTIME;
		}
		handler.sendMessage(msg);
	}

	public final void showSecondStep() {
		if (!codeSent) {
			startCountdown();
		}
		oneStepText.setTextColor(dividerColor);
		oneStepIcon.setImageResource(R.drawable.regist_one_step_icon_gray);
		twoStepText.setTextColor(blueColor);
		twoStepIcon.setImageResource(R.drawable.regist_two_step_icon);
		animateViews(firstPage, secondPage);
		String mess = resources.getString(R.string.bind_tel);
		// The substrings need at least 7 characters; onNext only sends numbers of 11 or more.
		// Example: "12345678901" is shown as "123****8901", since replacing the four-character
		// middle with itself as the target always gives "****".
		String shownTel = telNumber.substring(0, 3);
		String middle = telNumber.substring(3, 7);
		String rest = telNumber.substring(7, telNumber.length());
		middle = middle.replace(middle, "****");
		shownTel = shownTel + middle + rest;
		mess = String.format(mess, shownTel);
		bindTelText.setText(mess);
		resendCodeButton.setClickable(false);
		resendCodeButton.setEnabled(false);
		// Cleared after the countdown check, so a later entry to this page starts a countdown
		// unless a resend set the flag again.
		codeSent = false;
		checkCodeEdit.requestFocus();
	}

	/**
	 * 密码提交
	 */
	public final void onPwdSubmit() {
		// The network check comes first; offline, nothing is validated and no hint changes.
		if (AppUtils.checkNetworkOrToast(this)) {
			pwdInput = pwdEdit.getText().toString();
			boolean inputCondtion = true;
			if (!isNotBlank(pwdInput)) {
				pwdNormHint.setVisibility(View.VISIBLE);
				pwdNormHint.setText(R.string.user_pwd_null);
				inputCondtion = false;
			}
			if (inputCondtion) {
				showProgress();
				// The password is only checked for being blank here; rule and match checks happen
				// on focus loss in onFocusChange.
				new Thread(new RegistSubmitTask(this, (byte) 0)).start();
			}
		}
	}

	/**
	 * Only posts messages: result "750" sends 1, "0" sends 2, and any other code sends 3. Views
	 * are left to the handler.
	 */
	public final void onRegistResponse(NetMessage response) {
		// 操作结果
		List opresult = (List) response.getStringAttributes().get(10005);
		String resultCode = (String) opresult.get(0);
		if (resultCode.compareTo("750") == 0) {
			android.os.Message msg = new android.os.Message();
			msg.what = 1;
			handler.sendMessage(msg);
		} else if (resultCode.compareTo("0") == 0) {
			Map listAttrs = response.getListAttributes();
			List userInfo = (List) listAttrs.get(30002);
			List userLevel = (List) listAttrs.get(30002);
			android.os.Message msg = new android.os.Message();
			if(userInfo != null && userInfo.size() > 0){
				// userId is the first column of the first row, and arg1 is the first column of the
				// second row, when that row exists and is non-empty.
				this.userId = (String) (((List) userInfo.get(0)).get(0));
				String userlevel = userLevel.size() > 1 ? (String) (((List) userLevel.get(1)).get(0)) : null;
				if(userlevel != null && !"".equals(userlevel)){
					msg.arg1 = Integer.parseInt(userlevel);
				}
			}
			msg.what = 2;
			handler.sendMessage(msg);

		} else {
			android.os.Message msg = new android.os.Message();
			msg.what = 3;
			handler.sendMessage(msg);
		}
	}

	/**
	 * 下一步
	 * 
	 * @param view
	 */
	public void onNext(View view) {
		

		if (AppUtils.checkNetworkOrToast(this)) {
			this.telNumber = telEdit.getText().toString();
			boolean inputCondtion = true;
			// The checks run in order: blank input, failing AppUtils.isMobilePhoneNumber, then
			// fewer than 11 characters. The first check that fails sets telHint and stops the
			// request.
			if (!isNotBlank(this.telNumber)) {
				inputCondtion = false;
				this.telInvalid = true;
				this.telHint.setVisibility(View.VISIBLE);
				this.telHint.setText(R.string.user_tel_null);
			} else if (!AppUtils.isMobilePhoneNumber(this.telNumber)) {
				inputCondtion = false;
				this.telHint.setVisibility(View.VISIBLE);
				this.telHint.setText(R.string.tel_validate);
			} else {
				if (this.telNumber.length() < 11) {
					inputCondtion = false;
					this.telHint.setVisibility(View.VISIBLE);
					this.telHint.setText(R.string.user_tel_length);
				}
			}
			if (inputCondtion) {
				showProgress();
				// The request goes through the shared serverConnection, and its reply goes to
				// TelCheckCallback.
				this.telInvalid = true;
				NetMessage message = RequestBuilder.buildDeleteRequest(this.telNumber);
				HoidApplication.getInstance().serverConnection.send(message, new TelCheckCallback(this));
			}
		}
	}

	public void onThorough(View view) {
		// Both success-dialog buttons dismiss it, open an intent by action string, close this
		// screen and slide the view.
		successDialog.dismiss();
		Intent intent = new Intent();
		intent.setAction("com.welrarix.huipai.user.MODIFY_USER_INFO");
		startActivity(intent);
		finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
	}

	public void onNextSay(View view) {
		successDialog.dismiss();
		Intent intent = new Intent();
		intent.setAction("com.welrarix.huipai.user.USER_CENTER");
		startActivity(intent);
		finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
	}

	/**
	 * 提交验证码按钮
	 * 
	 * @param view
	 */
	public void commitCheckCode(View view) {
		// With the flag reset here, the later !telInvalid test reduces to a blank-after-trim
		// check. Example: "  " passes TextUtils.isEmpty but gets check_code_error.
		this.telInvalid = false;

		if (AppUtils.checkNetworkOrToast(this)) {
			this.checkCodeInput = checkCodeEdit.getText().toString();
			boolean selfCheckPassing = true;
			if (TextUtils.isEmpty(this.checkCodeInput)) {
				checkSumHint.setText(R.string.check_code_null);
				checkSumHint.setVisibility(View.VISIBLE);
				selfCheckPassing = false;
			} else {
				// Resubmitting the last code sent is blocked, so a wrong code must be edited
				// before a retry.
				if (this.lastCheckCode.equals(this.checkCodeInput)) {
					checkSumHint.setText(R.string.check_code_not_change);
					selfCheckPassing = false;
				}

				if (selfCheckPassing) {
					showProgress();
					selfCheckPassing = false;
					if (!this.telInvalid && !isNotBlank(this.checkCodeInput)) {
						this.progressDialog.dismiss();
						checkSumHint.setText(R.string.check_code_error);
					} else {
						selfCheckPassing = true;
						// Recorded before the comparison, so even a failed code counts as already
						// tried.
						this.lastCheckCode = this.checkCodeInput;
					}

					if (selfCheckPassing) {
						if (!this.checkingCode){
							this.checkingCode = true;
							android.os.Message msg = android.os.Message.obtain();
							// The code is compared locally with the value held by AccountManager;
							// no request is made. checkingCode is set and cleared around this
							// synchronous step.
							if(AccountManager.getInstance().getCheckCode().equals(checkCodeInput)){
								msg.what = REGISTE_SUCCEED;
							}else {
								msg.what = REGISTE_FAIL;
							}
							this.checkingCode = false;
							handler.sendMessage(msg);
						}
					}
				}
			}
		}
	}

	/**
	 * 发送验证码
	 */
	public void obtainCheckCode() {
		// Blocks repeated taps until the request's listener acts.
		resendCodeButton.setClickable(false);
		AccountManager.getInstance().requestCheckCode(this.telNumber, new RegisterCodeListener(this));
	}

	private static boolean isNotBlank(String s) {
		return s != null && s.trim().length() > 0;
	}

	/*
	 * 集合参数选择出 一条提示信息
	 */
	private String checkRegistInput(String... args) {
		// A mismatch is only reported when both of the first two values are non-empty. Otherwise
		// the first null or empty argument at index i picks registToasts[i] and stores it in
		// lastError. Example: ("abc", "") skips the mismatch and returns registToasts[1].
		if (!args[0].equals(args[1]) && args[0].length() > 0 && args[1].length() > 0) {
			return resources.getString(R.string.user_pwd_diff);
		}
		int i = 0;
		for (String s : args) {
			if ("".equals(s) || s == null) {
				this.lastError = registToasts[i];
				return lastError;
			}
			i++;
		}
		return null;
	}

	private void animateViews(View... views) {
		// Toggles each view: a visible one slides out and becomes GONE, any other becomes VISIBLE
		// and slides in. Passing (firstPage, secondPage) moves forward one page.
		for (View v : views) {
			if (v.getVisibility() == View.VISIBLE) {
				v.startAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_out));
				v.setVisibility(View.GONE);
			} else {
				v.setVisibility(View.VISIBLE);
				v.startAnimation(AnimationUtils.loadAnimation(this, R.anim.push_right_in));
			}
		}
	}

	// 供监听器和处理器访问的辅助方法

	static String callCheckRegistInput(UserRegistActivity activity, String[] args) {
		return activity.checkRegistInput(args);
	}

	/**
	 * 手机号检查结果：根据结果码向处理器发送消息
	 */
	static void onTelCheckResponse(UserRegistActivity activity, NetMessage response) {
		String resultCode = (String) ((List) response.getStringAttributes().get(10005)).get(0);
		android.os.Message msg = android.os.Message.obtain();
		// Result "0" goes to the SMS page (7) unless hideSms is set, in which case it posts
		// REGISTE_SUCCEED directly. "750" posts 1, and any other code posts 14.
		if (resultCode.compareTo("0") == 0) {
			if (!activity.hideSms) {
				msg.what = 7;
				activity.exitStep = 1;
			} else {
				msg.what = REGISTE_SUCCEED;
			}
		} else if (resultCode.compareTo("750") == 0) {
			msg.what = 1;
		} else {
			msg.what = 14;
		}
		activity.handler.sendMessage(msg);
	}

	/**
	 * 显示密码提示，两次密码不一致以外的提示追加“不能为空”
	 */
	static void showPwdHint(UserRegistActivity activity, String hint) {
		// Every hint except the mismatch text gets pwd_no_null and "!" appended.
		String text = !hint.equals(activity.getString(R.string.user_pwd_diff))
				? hint + activity.getString(R.string.pwd_no_null) + "!" : hint;
		activity.pwdNormHint.setVisibility(View.VISIBLE);
		activity.pwdNormHint.setText(text);
	}

	static void callAnimateViews(UserRegistActivity activity, View[] views) {
		activity.animateViews(views);
	}

	/**
	 * 结果成功且返回的数值大于 0 时，把该数值发送给处理器
	 */
	static void handleQueryResult(UserRegistActivity activity, NetMessage response) {
		// Posts 22 with the raw string only when the result is "0" and the first value parses to a
		// positive int. A non-numeric value makes Integer.parseInt throw NumberFormatException.
		if (((String) ((List) response.getStringAttributes().get(Integer.valueOf(10005))).get(0)).compareTo("0") == 0) {
			Map listAttrs = response.getListAttributes();
			if (listAttrs != null) {
				List list = (List) listAttrs.get(30002);
				if (list != null && list.size() > 0) {
					String value = (String) ((List) list.get(0)).get(0);
					if (value != null && Integer.parseInt(value.trim()) > 0) {
						android.os.Message msg = new android.os.Message();
						msg.obj = value;
						msg.what = 22;
						activity.handler.sendMessage(msg);
					}
				}
			}
		}
	}

	static void sendResultMessage(UserRegistActivity activity, String obj) {
		android.os.Message msg = android.os.Message.obtain();
		msg.what = 16;
		msg.obj = obj;
		activity.handler.sendMessage(msg);
	}

	/**
	 * Both setters return the value they store, so callers can use the assignment as an
	 * expression.
	 */
	static int resetCountdown(UserRegistActivity activity) {
		activity.countdownSeconds = 60;
		return 60;
	}

	static int setExitStepToPwd(UserRegistActivity activity) {
		activity.exitStep = 2;
		return 2;
	}

	@Override
	public void onBackPressed() {
		// The dialog created in onCreate is reused, with its content replaced on every back press.
		// It cannot be cancelled, so the user must press one of its two buttons.
		exiting = true;
		String question = resources.getString(R.string.regist_end);
		final View dialog = LayoutInflater.from(this).inflate(R.layout.dialog, null);
		warnDialog.setContentView(dialog);
		TextView warnText = (TextView) dialog.findViewById(R.id.warn_two_text);
		TextView submitText = (TextView) dialog.findViewById(R.id.warn_two_submit);
		TextView cancelText = (TextView) dialog.findViewById(R.id.warn_two_cancel);
		warnText.setText(question);
		warnDialog.setCancelable(false);
		warnDialog.show();
		cancelText.setOnClickListener(new DismissClickListener(this));
		cancelText.setVisibility(View.VISIBLE);
		submitText.setOnClickListener(new DismissFinishClickListener(this));

	}

	private void showProgress() {
		// A new dialog is built on each call and replaces the field; its cancel listener is
		// RegisterCancelListener.
		progressDialog = new ProgressAlertDialog(this, getResources().getString(R.string.handler));
		progressDialog.setOnCancelListener(new RegisterCancelListener(this));
		progressDialog.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Each clear button acts only while it is visible and its field has text, then returns
		// focus to that field.
		case R.id.delete_check_code: {
			// 删除按钮显示时点击有效
			if (deleteCheckCodeButton.getVisibility() == View.VISIBLE
					&& checkCodeEdit.getText().toString().length() > 0) {
				checkCodeEdit.setText("");
				checkCodeEdit.requestFocus();
			}
		}
			break;
		case R.id.delete_tel: {
			if (deleteTelButton.getVisibility() == View.VISIBLE) {
				if (telEdit.getText().toString().length() > 0) {
					telEdit.setText("");
					telEdit.requestFocus();
				}
			}
		}
			break;
		case R.id.delete_pwd: {
			if (deletePwdButton.getVisibility() == View.VISIBLE) {
				if (pwdEdit.getText().toString().length() > 0) {
					pwdEdit.setText("");
					pwdEdit.requestFocus();
				}
			}
		}
			break;
		case R.id.delete_pwd_suer: {
			if (deletePwdSureButton.getVisibility() == View.VISIBLE
					&& pwdAginSureEdit.getText().toString().length() > 0) {
				pwdAginSureEdit.setText("");
				pwdAginSureEdit.requestFocus();
			}
		}
			break;
		case R.id.resend_code: {
			resending = true;

			// Expects progressDialog to exist already; onNext creates one before its phone check
			// is sent.
			progressDialog.updateTitle(getString(R.string.getting));
			progressDialog.show();

			// Set before the request so that showSecondStep does not start a second countdown.
			codeSent = true;
			obtainCheckCode();
		}
			break;
		default:
			return;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.user_regist_activity);

		initCustomTitle();
		setTitle(getString(R.string.userregist));

		resources = getResources();
		registToasts = resources.getStringArray(R.array.register_toast);
		warnDialog = new Dialog(this, R.style.register_dialog_theme);
		firstPage = (LinearLayout) findViewById(R.id.firstpage);

		telEdit = (EditText) findViewById(R.id.txt_user_tel);
		oneStepText = (TextView) findViewById(R.id.one_step);
		oneStepIcon = (ImageView) findViewById(R.id.one_step_icon);
		telHint = (TextView) findViewById(R.id.tel_hint);

		deleteTelButton = (FrameLayout) findViewById(R.id.delete_tel);
		deleteTelButton.setOnClickListener(this);

		dividerColor = resources.getColor(R.color.title_divider);
		blueColor = resources.getColor(R.color.title_blue);
		oneStepText.setTextColor(blueColor);

		secondPage = (LinearLayout) findViewById(R.id.secondpage);
		deleteCheckCodeButton = (FrameLayout) findViewById(R.id.delete_check_code);
		twoStepText = (TextView) findViewById(R.id.two_step);
		twoStepIcon = (ImageView) findViewById(R.id.two_step_icon);
		bindTelText = (TextView) findViewById(R.id.bind_tel);

		checkSumHint = (TextView) this.findViewById(R.id.check_sum_hint);
		resendCodeButton = (Button) findViewById(R.id.resend_code);
		resendCodeButton.setOnClickListener(this);

		checkCodeEdit = (EditText) this.findViewById(R.id.ed_check_code);
		deleteCheckCodeButton.setOnClickListener(this);

		thirdPage = (LinearLayout) findViewById(R.id.thirdpage);
		threeStepText = (TextView) findViewById(R.id.three_step);
		threeStepIcon = (ImageView) findViewById(R.id.three_step_icon);

		pwdEdit = (EditText) findViewById(R.id.txt_user_regist_pwd);
		pwdAginSureEdit = (EditText) this.findViewById(R.id.pwd_agin_sure);
		deletePwdButton = (FrameLayout) findViewById(R.id.delete_pwd);
		deletePwdSureButton = (FrameLayout) findViewById(R.id.delete_pwd_suer);
		deletePwdButton.setOnClickListener(this);
		deletePwdSureButton.setOnClickListener(this);
		// hideSms comes from the "hideSMS" flag in the private "setting" preferences. When set,
		// the step-two markers are hidden and step three shows the gray two-step icon.
		SharedPreferences prefs = getSharedPreferences("setting", MODE_PRIVATE);
		hideSms = prefs.getBoolean("hideSMS", false);
		if (hideSms) {
			twoStepText.setVisibility(View.GONE);
			twoStepIcon.setVisibility(View.GONE);
			threeStepIcon.setImageResource(R.drawable.regist_two_step_icon_gray);
		} else {
			twoStepText.setVisibility(View.VISIBLE);
			twoStepIcon.setVisibility(View.VISIBLE);
		}
		Button registe = (Button) findViewById(R.id.btn_user_regist);
		registe.setOnClickListener(new RegisterClickListener(this));

		registTask = new RegistCallback(this);
		telEdit.addTextChangedListener(new ClearIconWatcher(this, telEdit));
		telEdit.setOnFocusChangeListener(this);
		checkCodeEdit.addTextChangedListener(new ClearIconWatcher(this, checkCodeEdit));
		checkCodeEdit.setOnFocusChangeListener(this);
		pwdEdit.addTextChangedListener(new ClearIconWatcher(this, pwdEdit));
		pwdEdit.setOnFocusChangeListener(this);
		pwdAginSureEdit.addTextChangedListener(new ClearIconWatcher(this, pwdAginSureEdit));
		pwdAginSureEdit.setOnFocusChangeListener(this);
		// Assigned last, but the listeners above only read it when an event fires after onCreate.
		this.pwdNormHint = (TextView) findViewById(R.id.pwd_norm_hint);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		switch (v.getId()) {
		case R.id.txt_user_tel: {
			if(!hasFocus){
				this.deleteTelButton.setVisibility(View.INVISIBLE);
				break;
			}else{
				break;
			}
		}
		case R.id.txt_user_regist_pwd: {	
			// 失去焦点时，验证密码是否符合规则并弹出提示框提示用户（提示内容不消失）。
			if (!hasFocus) {
				if(!AppUtils.isValidPassword(pwdEdit.getText().toString())){
					this.pwdValid = false;
					this.pwdNormHint.setVisibility(View.VISIBLE);
					this.pwdNormHint.setText(getString(R.string.pwd_norm_hint));
				}else{
					this.pwdValid = true;
					this.pwdNormHint.setVisibility(View.GONE);
				}
				this.deletePwdButton.setVisibility(View.INVISIBLE);
				break;
			} // 得到焦点时： 
			else {
				// 有效内容
				if (pwdEdit.getText().toString().length() > 0) {
					this.deletePwdButton.setVisibility(View.VISIBLE);
					break;
				}// 无效内容
				else {					
					if (pwdAginSureEdit.getText().toString().trim().length() == 0) {
						this.pwdNormHint.setVisibility(View.GONE);
						break;
					} else if(pwdAginSureEdit.getText().toString().trim().length() > 0){
						this.pwdNormHint.setVisibility(View.VISIBLE);
						this.pwdNormHint.setText(getString(R.string.pwd_norm_hint));
						break;
					}
					else {
						this.deletePwdButton.setVisibility(View.INVISIBLE);
						break;
					}
				}
			}
		}
		case R.id.pwd_agin_sure: {
			// 失去焦点时，验证两次输入的密码是否一致并提示用户。
			if (!hasFocus) {
				// An empty confirmation is not valid but shows no hint. Otherwise pwdAginValid is
				// true only on an exact match with the password.
				if (this.pwdAginSureEdit.getText().toString().trim().length() == 0) {
					this.pwdAginValid = false;
					this.pwdNormHint.setVisibility(View.GONE);
				} else {
					if (!pwdEdit.getText().toString().equals(pwdAginSureEdit.getText().toString())) {
						this.pwdAginValid = false;
						this.pwdNormHint.setVisibility(View.VISIBLE);
						this.pwdNormHint.setText(getString(R.string.pwd_no_equally));
					} else {
						this.pwdAginValid = true;
						this.pwdNormHint.setVisibility(View.GONE);
					}
				}
				this.deletePwdSureButton.setVisibility(View.INVISIBLE);
				// The return value is discarded; the only effect kept is lastError, set when one
				// field is empty.
				checkRegistInput(pwdEdit.getText().toString(), pwdAginSureEdit.getText().toString());
				break;
			}
			// 得到焦点时：
			else {
				// 有效内容
				if (pwdAginSureEdit.getText().toString().length() > 0) {
					this.deletePwdSureButton.setVisibility(View.VISIBLE);
					break;
				} else {
					this.deletePwdSureButton.setVisibility(View.INVISIBLE);
					break;
				}
			}
		}
		default:
			break;
		}
	}
}
