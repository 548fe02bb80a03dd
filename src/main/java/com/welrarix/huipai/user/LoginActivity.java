/*
 * Runs the phone-and-password login screen. validateInput fills tel and pwd, and showLoadingDialog
 * shows the progress dialog and starts LoginTask on a new thread. The static response handlers and
 * onLoginResponse read the result code from head key 10005 and rows from body key 30002, then post
 * numbered messages to messageHandler. onLoginSuccess, onLoginFailed and onNetworkError finish the
 * attempt; success sets AppPrefs paused to true and the other two set it to false. closeLogin
 * reads that flag to decide whether to broadcast and return result 500.
 */
package com.welrarix.huipai.user;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.tools.AppUtils;
import com.welrarix.huipai.user.tools.LoginStore;
import com.welrarix.huipai.user.widget.ProgressAlertDialog;

import java.util.List;
import java.util.Map;

/**
 * 用户登陆界面
 */
public class LoginActivity extends BaseActivity implements
		View.OnClickListener, View.OnFocusChangeListener {

	/**
	 * False for null and for text that trims to nothing, so "  " counts as blank.
	 */
	private static boolean isNotBlank(String string) {
		return string != null && string.trim().length() > 0;
	}

	/**
	 * 处理服务器返回的数量，大于0时通知界面显示，否则发送消息11
	 */
	static void handleCountResponse(LoginActivity activity,
			NetMessage netMessage) {
		// The first element under head key 10005 is the result code; "0" means success and
		// anything else posts message 11.
		String result = (String) ((List) netMessage.getHead().get(10005))
				.get(0);
		if (result.compareTo("0") == 0) {
			Map netMessageBody = netMessage.getBody();
			if (netMessageBody != null) {
				List list = (List) netMessageBody.get(30002);
				if (list != null && list.size() > 0) {
					// The count is column 0 of the first body row. For example, " 3 " trims and
					// parses to 3, which posts message 12 with obj " 3 ". A value of "0" posts
					// message 11, and a non-numeric value makes Integer.parseInt throw
					// NumberFormatException.
					String count = (String) ((List) list.get(0)).get(0);
					if (count != null && Integer.parseInt(count.trim()) > 0) {
						Message message = new Message();
						message.obj = count;
						message.what = 12;
						message.arg1 = 1;
						activity.messageHandler.sendMessage(message);
						return;
					}
					activity.messageHandler.sendEmptyMessage(11);
				}
				// When the row list is missing or empty, no message is posted.
				return;
			}
			activity.messageHandler.sendEmptyMessage(11);
			return;
		}
		activity.messageHandler.sendEmptyMessage(11);
	}

	/**
	 * 显示积分转移提示对话框
	 */
	static void showTransferIntegralDialog(LoginActivity activity, String text) {
		Dialog dialog = new Dialog(activity, R.style.register_dialog_theme);
		View view = LayoutInflater.from(activity).inflate(
				R.layout.transfer_integral, null);
		TextView warnText = (TextView) view.findViewById(R.id.warn_two_text);
		// Lets long text scroll inside the TextView instead of being cut off.
		warnText.setMovementMethod(ScrollingMovementMethod.getInstance());
		warnText.setText(text);
		((TextView) view.findViewById(R.id.warn_two_submit))
				.setOnClickListener(new LoginRetryListener(activity,
						dialog));
		dialog.setContentView(view);
		dialog.show();
	}

	/**
	 * 处理服务器返回的文本，不为空时通知界面显示
	 */
	static void handleTextResponse(LoginActivity activity,
			NetMessage netMessage) {
		String result = (String) ((List) netMessage.getHead().get(10005))
				.get(0);
		if (result.compareTo("0") == 0) {
			Map netMessageBody = netMessage.getBody();
			if (netMessageBody != null) {
				List list = (List) netMessageBody.get(30002);
				if (list != null && list.size() > 0) {
					String text = (String) ((List) list.get(0)).get(0);
					// Text that is only whitespace posts nothing. A non-zero result code also
					// posts nothing, unlike handleCountResponse.
					if (text.trim().length() > 0) {
						Message message = new Message();
						message.obj = text;
						message.what = 10;
						message.arg1 = 0;
						activity.messageHandler.sendMessage(message);
					}
				}
				return;
			}
			activity.messageHandler.sendEmptyMessage(11);
		}
	}

	private CloseLoginReceiver closeReceiver;

	private TextView forgetPwdView;

	FrameLayout deletePwdView;

	FrameLayout deleteTelView;
	EditText phoneEdit;
	EditText pwdEdit;
	private TextView errorHint;

	/**
	 * Receives the numbered messages posted by the static handlers, onLoginResponse and the
	 * background tasks.
	 */
	LoginHandler messageHandler = new LoginHandler(this, (byte) 0);
	StringBuilder buffer = new StringBuilder();

	/**
	 * tel and pwd hold the untrimmed input captured by validateInput; onLoginSuccess stores pwd in
	 * the user info.
	 */
	String tel;

	String pwd;

	int tabIndex = 0;

	int retryCount = 0;

	int errorCount = 0;

	/**
	 * Set by onLoginResponse and read by onLoginSuccess, so the response must arrive before
	 * success is handled.
	 */
	private String userId;

	boolean cameraPreviewIn;

	LoginCallback loginHandler;

	/**
	 * Created only in showLoadingDialog. onLoginFailed and onNetworkError call isShowing on it
	 * without a null check, so that method must run first.
	 */
	ProgressAlertDialog loadingDialog;

	final void closeLogin() {
		// The flag is true only after onLoginSuccess, so the update broadcast and result 500
		// happen only after a successful login.
		if (AppPrefs.isPaused()) {
			Intent intent = new Intent();
			intent.setAction("com.welrarix.huipai.user.UPDATE_USER_INFO");
			sendBroadcast(intent);
			setResult(500);
		}
		finish();
		// Called after finish so that the exit animation replaces the default transition.
		overridePendingTransition(R.anim.alpha, R.anim.login_exit);
	}

	/**
	 * 登录失败
	 */
	public final void onLoginFailed() {
		if (loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		errorHint.setVisibility(View.VISIBLE);
		errorHint.setText(R.string.login_fail);
		// Clears the logged-in flag so that closeLogin does not report a login.
		AppPrefs.setPaused(false);
	}

	/**
	 * 响应来自服务器的登录回调
	 */
	public final void onLoginResponse(NetMessage netMessage) {
		Map netMessageHead = netMessage.getHead();
		List resultList = (List) netMessageHead.get(10005);
		String result = (String) resultList.get(0);
		if (result.compareTo("0") == 0) {
			Map netMessageBody = netMessage.getBody();
			// Row 0 of body key 30002 holds the user ID in column 0 and the server host in column
			// 2. Column 0 of row 1 holds the level. A successful result with no rows posts no
			// message.
			List userInfoBody = (List) netMessageBody.get(30002);
			List loginInfoBody = (List) netMessageBody.get(30002);
			if (userInfoBody != null && userInfoBody.size() > 0) {
				List userInfoList = (List) userInfoBody.get(0);
				// 获取用户ID
				userId = (String) userInfoList.get(0);
				AppPrefs.setServerHost((String) userInfoList.get(2));
				Message message = new Message();
				String userLevel = (String) ((List) loginInfoBody.get(1))
						.get(0);
				// An empty or null level leaves arg1 at 0.
				if (userLevel != null && !"".equals(userLevel)) {
					message.arg1 = Integer.parseInt(userLevel);
				}
				// 设置用户信息
				AppUtils.applyUserInfo(userInfoList);
				message.what = 1;
				messageHandler.sendMessage(message);
			}
		} else {
			Message message = new Message();
			message.what = 3;
			// A non-zero result code posts message 3.
			messageHandler.sendMessage(message);
		}
	}

	/**
	 * 网络连接失败
	 */
	public final void onNetworkError() {
		if (loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		errorHint.setVisibility(View.VISIBLE);
		errorHint.setText(R.string.network_not_valid);
		AppPrefs.setPaused(false);
	}

	/**
	 * 登录成功
	 */
	public final void onLoginSuccess() {
		LoginStore.saveUserId(userId, this);
		// Sets the flag that closeLogin checks, so leaving the screen broadcasts the user info
		// update.
		AppPrefs.setPaused(true);
		AppPrefs.getUserInfo().setPassword(pwd);
		HoidApplication.getInstance().saveUserInfo();
		// 记录用户登录时间
		HoidApplication.getInstance().setLoginTime(
				HoidApplication.getInstance().getCurrentTime());
		try {
			// The numeric value of userId becomes the level. A non-numeric ID falls back to level
			// 0.
			AppPrefs.setUserLevel(Integer.valueOf(userId).intValue());
		} catch (NumberFormatException e) {
			AppPrefs.setUserLevel(0);
		}
		// 通知我的企业积分更新
		sendBroadcast(new Intent("com.welrarix.huipai.user.UPDATE_ENTRIPSE_INTEGRAL"));
		// The network is checked before each of the two tasks, and each started task also calls
		// markSyncStarted. PrefetchTask below runs whether or not the network is available.
		if (AppUtils.isNetworkAvailable(this)) {
			new Thread(new SyncTask(this, (byte) 0)).start();
			AppUtils.markSyncStarted();
		}
		if (AppUtils.isNetworkAvailable(this)) {
			new Thread(new UserInfoTask(this)).start();
			AppUtils.markSyncStarted();
		}
		new Thread(new PrefetchTask(this)).start();
		AppUtils.markPrefetchStarted();
	}

	/**
	 * 从输入框中取出用户输入的登录信息，进行必要性检查
	 * 
	 * @return 用户输入是否满足必要的格式
	 */
	public final boolean validateInput() {
		// Checks the phone first and then the password, so only the first failure appears in
		// errorHint.
		tel = phoneEdit.getText().toString();
		if (!isNotBlank(tel)) {
			errorHint.setVisibility(View.VISIBLE);
			errorHint.setText(R.string.user_tel_null);
			return false;
		}
		// 获取用户密码
		pwd = pwdEdit.getText().toString();
		if (!isNotBlank(pwd)) {
			errorHint.setVisibility(View.VISIBLE);
			errorHint.setText(R.string.user_pwd_null);
			return false;
		}
		return true;
	}

	public final void showLoadingDialog() {
		CharSequence loginMessage = getResources().getString(R.string.loging);
		// The dialog is assigned before the login thread starts, which lets the result callbacks
		// reach it. Cancelling it runs LoginCancelListener.
		loadingDialog = new ProgressAlertDialog(this, (String) loginMessage);
		loadingDialog.setOnCancelListener(new LoginCancelListener(this));
		loadingDialog.show();
		new Thread(new LoginTask(this, (byte) 0)).start();
	}

	@Override
	public void onBackPressed() {
		closeLogin();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			closeLogin();
			break;
		case R.id.btn_share: {
			Intent intent = new Intent();
			intent.setAction("com.welrarix.huipai.user.REGIST");
			startActivity(intent);
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_left_out);
		}
			break;
		case R.id.delete_tel:
			// Clears a field only while its clear button is shown.
			if (deleteTelView.getVisibility() == View.VISIBLE) {
				phoneEdit.setText("");
			}
			break;
		case R.id.delete_pwd:
			if (deletePwdView.getVisibility() == View.VISIBLE) {
				pwdEdit.setText("");
			}
			break;
		// Opens the forgot-password screen by action name, then falls through to the empty default
		// case.
		case R.id.forget_PWD: {
			Intent intent = new Intent();
			intent.setAction("com.welrarix.huipai.user.FORGET_PWD");
			startActivity(intent);
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_left_out);
		}
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent activityIntent = getIntent();

		activityIntent.getStringExtra("activity_name");

		activityIntent.getIntExtra("commentCount", 0);

		activityIntent.getBooleanExtra("is_click_collect", false);

		activityIntent.getIntExtra("current_tab", 0);

		cameraPreviewIn = activityIntent.getBooleanExtra("CameraPreviewIn",
				false);
		loginHandler = new LoginCallback(this);
		// Registered before the layout loads. onDestroy unregisters it whenever it is non-null.
		this.closeReceiver = new CloseLoginReceiver(this, (byte) 0);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.welrarix.huipai.CLOSE_LOGIN");
		registerReceiver(this.closeReceiver, filter);
		setContentView(R.layout.login_activity);
		initCustomTitle();
		phoneEdit = (EditText) this.findViewById(R.id.txt_user_login_tel);
		pwdEdit = (EditText) this.findViewById(R.id.txt_user_login_pwd);
		pwdEdit.setTypeface(Typeface.SANS_SERIF);
		errorHint = (TextView) this.findViewById(R.id.error_hint);
		getBackButton().setOnClickListener(this);

		Button regButton = getShareButton();
		regButton.setText(R.string.regist_btn);
		regButton.setVisibility(View.VISIBLE);
		regButton.setOnClickListener(this);

		Button loginButton = (Button) this.findViewById(R.id.btn_login);

		this.forgetPwdView = (TextView) this.findViewById(R.id.forget_PWD);

		// 删除文本显示布局
		this.deleteTelView = (FrameLayout) this.findViewById(R.id.delete_tel);
		this.deletePwdView = (FrameLayout) this.findViewById(R.id.delete_pwd);
		// 获取用户注册号码
		String telNo = HoidApplication.getInstance().getUserTel();
		// Pre-fills the stored phone number and puts the cursor at its end, so the user can keep
		// typing.
		if (!TextUtils.isEmpty(telNo)) {
			this.phoneEdit.setText(telNo);
			this.phoneEdit.setSelection(telNo.length());
		}
		// Each watcher is tied to its own field, which lets it handle the matching clear button as
		// the text changes.
		this.phoneEdit.addTextChangedListener(new ClearButtonWatcher(this,
				this.phoneEdit));
		this.pwdEdit.addTextChangedListener(new ClearButtonWatcher(this,
				this.pwdEdit));
		this.phoneEdit.setOnFocusChangeListener(this);
		this.pwdEdit.setOnFocusChangeListener(this);
		this.deleteTelView.setOnClickListener(this);
		this.deletePwdView.setOnClickListener(this);
		this.forgetPwdView.setOnClickListener(this);
		loginButton.setOnClickListener(new LoginClickListener(this));
		View rootView = findViewById(R.id.root);
		View menuView = findViewById(R.id.btn_login);
		ViewTreeObserver vto = rootView.getViewTreeObserver();
		// Watches the layout of the root view, together with the login button, on every global
		// layout pass.
		vto.addOnGlobalLayoutListener(new KeyboardLayoutListener(this,
				rootView, menuView));
	}

	@Override
	protected void onDestroy() {
		// 取消注册关闭登录界面的广播
		if (closeReceiver != null) {
			unregisterReceiver(this.closeReceiver);
		}
		// Dismisses a dialog that is still showing before the activity goes away, so its window
		// does not outlive the activity.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		super.onDestroy();
	}

	@Override
	public void onFocusChange(View view, boolean focus) {
		switch (view.getId()) {
		case R.id.txt_user_login_tel:
			// Losing focus always hides the clear button. Gaining focus shows it only when the
			// field holds non-blank text.
			if (!focus) {
				this.deleteTelView.setVisibility(View.INVISIBLE);
				break;
			}
			if (this.phoneEdit.getText().toString().trim().length() > 0) {
				this.deleteTelView.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.txt_user_login_pwd:
			if (!focus) {
				this.deletePwdView.setVisibility(View.INVISIBLE);
				break;
			}
			if (this.pwdEdit.getText().toString().trim().length() > 0) {
				this.deletePwdView.setVisibility(View.VISIBLE);
			}
			break;
		}
	}
}
