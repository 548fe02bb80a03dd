/*
 * Drives a three-page flow for replacing the account's phone number. The user first enters the
 * current number and password, which go out as a check request. Next the user enters a new number,
 * which goes out as a bind request and receives an SMS captcha; finally that captcha is committed
 * for verification. The static helpers take the activity as a parameter so outside objects, such
 * as the callbacks built here, can reach its state. The result helpers among them turn a reply's
 * header code into a Message code and post it to the shared handler.
 */
package cache;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrarix.huipai.user.AppPrefs;
import com.welrarix.huipai.user.BaseActivity;
import com.welrarix.huipai.user.HoidApplication;
import com.welrarix.huipai.user.R;
import com.welrarix.huipai.user.bean.UserProfileBean;
import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.RequestBuilder;
import com.welrarix.huipai.user.tools.AppUtils;
import com.normetor.sdk.sms.SMSCaptcha;

import java.util.List;

public class ModifyTelActivity extends BaseActivity implements
		View.OnClickListener, View.OnFocusChangeListener {
	/**
	 * Display names loaded from an array resource in onCreate; checkNotEmpty indexes them by
	 * argument position, so entry 0 names the first value checked and entry 1 the second.
	 */
	private String[] fieldNames;

	EditText originalTelInput;
	EditText originalPwdInput;
	EditText newTelInput;
	EditText telCheckInput;
	FrameLayout originalTelLayout;
	FrameLayout newPwdLayout;
	FrameLayout newPwdConfirmLayout;
	FrameLayout telCheckLayout;
	LinearLayout firstPage;
	LinearLayout secondPage;
	LinearLayout thirdPage;
	TextView bindTelText;
	Button resendButton;
	/**
	 * Set by checkNotEmpty to the name of the first empty value, then read by nextPage to build
	 * its toast.
	 */
	private String missingField;
	String originalTel = "";
	String originalPwd = "";
	String newTel = "";
	String checkCode = "";
	String userPhone;
	private SMSCaptcha captcha;
	Handler handler = new ModifyTelHandler(this);
	boolean countdownDone = false;
	boolean captchaSent;
	boolean requestDone = false;
	/**
	 * Seconds left on the resend countdown; it starts at 60 and resetCountdown restores that
	 * value.
	 */
	int countdown = 60;

	private String buildEmptyMessage(String fieldName) {
		// substring(0, length) yields the whole name, so the message is the name, then the
		// can_not_null text, then "!"; for example, name "A" and suffix "B" give "AB!".
		String name = fieldName.substring(0, fieldName.length());
		StringBuilder builder = (new StringBuilder()).append(name);
		String suffix = this.getString(R.string.can_not_null);
		String message = builder.append(suffix).append("!").toString();
		return message;
	}

	private void sendCaptchaCode() {
		ModifyTelSendCodeCallback callback = new ModifyTelSendCodeCallback(this);
		String tel = this.newTel;
		// Always sends to the stored newTel value, so the new number must already be set before a
		// send or a resend.
		this.captcha.sendCaptcha(tel, callback);
	}

	static void handleSendResult(ModifyTelActivity activity, NetMessage response) {
		// The result code is the first entry of the list stored under header key 10005, so a reply
		// without that key or with an empty list fails here. A code equal to "0" posts 258 and any
		// other code posts 257.
		String resultCode = (String) ((List) response.getHeader().get(10005)).get(0);
		Message message = Message.obtain();
		message.what = resultCode.compareTo("0") == 0 ? 258 : 257;
		activity.handler.sendMessage(message);
	}

	static void showToastAndFinish(ModifyTelActivity activity, String text) {
		// The duration 0 is Toast.LENGTH_SHORT. The slide transition is applied after finish so it
		// animates this activity's exit.
		Toast.makeText(activity, text, 0).show();
		activity.finish();
		activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
	}

	// Toggles the first two views, sliding out the visible one and sliding in the hidden one
	static void switchViews(ModifyTelActivity activity, View[] views) {
		// Only indices 0 and 1 are touched, so the array must hold at least two views. A visible
		// view (0) slides out and becomes GONE (8), and a hidden one slides in and becomes
		// VISIBLE.
		for (int index = 0; index < 2; index++) {
			View view = views[index];
			if (view.getVisibility() == 0) {
				view.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.push_left_out));
				view.setVisibility(8);
			} else {
				view.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.push_right_in));
				view.setVisibility(0);
			}
		}
	}

	/**
	 * Returns true for an empty argument list. Otherwise it stops at the first value that is null
	 * or "", records fieldNames at that same index and returns false.
	 */
	private boolean checkNotEmpty(String... values) {
		String[] fields = values;
		int count = values.length;
		int index = 0;

		boolean result;
		while (true) {
			if (index >= count) {
				result = true;
				break;
			}

			String value = fields[index];
			boolean empty = "".equals(value);
			// "".equals is false for null, so null needs its own test.
			if (empty ? true : value == null) {
				String[] names = this.fieldNames;
				int position = index;
				String name = names[position];
				this.missingField = name;
				result = false;
				break;
			}

			++index;
		}

		return result;
	}

	static void handleUserInfoResult(ModifyTelActivity activity, NetMessage response) {
		// A code of "0" posts 0, and any other code posts 8.
		String resultCode = (String) ((List) response.getHeader().get(10005)).get(0);
		Message message = new Message();
		if (resultCode.compareTo("0") == 0) {
			List list = (List) response.getBody().get(30002);
			// The user info is saved only when the body list under key 30002 has at least one
			// entry. Message 0 is still posted when the list is missing or empty.
			if (list != null && list.size() > 0) {
				AppUtils.saveUserInfo((List) list.get(0));
			}
			message.what = 0;
		} else {
			message.what = 8;
		}
		activity.handler.sendMessage(message);
	}

	static void sendErrorMessage(ModifyTelActivity activity, String text) {
		Message message = Message.obtain();
		message.obj = text;
		// Uses the same code 257 as a failed send result, but also carries the error text in obj.
		message.what = 257;
		activity.handler.sendMessage(message);
	}

	static boolean setRequestDone(ModifyTelActivity activity) {
		activity.requestDone = true;
		return true;
	}

	static void handleBindResult(ModifyTelActivity activity, NetMessage response) {
		String resultCode = (String) ((List) response.getHeader().get(10005)).get(0);
		Message message = new Message();
		int what;
		// "0" maps to 1 and "750" maps to 2; every other code falls back to 257, the general
		// failure code.
		if (resultCode.compareTo("0") == 0) {
			what = 1;
			message.what = what;
		} else if (resultCode.compareTo("750") == 0) {
			what = 2;
			message.what = what;
		} else {
			message.what = 257;
		}
		activity.handler.sendMessage(message);
	}

	static void requestCaptcha(ModifyTelActivity activity) {
		activity.sendCaptchaCode();
	}

	static void startCountdown(ModifyTelActivity activity) {
		// The resend button is disabled before the countdown thread starts, so the user cannot
		// resend while the count runs.
		activity.resendButton.setClickable(false);
		activity.resendButton.setEnabled(false);
		new Thread(new ModifyTelCountdown(activity)).start();
	}

	static boolean setCountdownDone(ModifyTelActivity activity) {
		activity.countdownDone = true;
		return true;
	}

	// Shows the new number with its middle four digits masked
	static void showBindTel(ModifyTelActivity activity) {
		String format = activity.getString(R.string.bind_tel);
		// newTel needs at least 7 characters or substring throws. An 11-digit number such as
		// 12345678901 is shown as 123****8901, because replacing middle inside itself always
		// yields "****".
		String prefix = activity.newTel.substring(0, 3);
		String middle = activity.newTel.substring(3, 7);
		String suffix = activity.newTel.substring(7, activity.newTel.length());
		String masked = prefix + middle.replace(middle, "****") + suffix;
		activity.bindTelText.setText(String.format(format, masked));
	}

	static int resetCountdown(ModifyTelActivity activity) {
		activity.countdown = 60;
		return 60;
	}

	static void startModifyTask(ModifyTelActivity activity) {
		new Thread(new ModifyTelTask(activity)).start();
	}

	public void deleteData(View view) {
		// Only the first input whose background layout is VISIBLE (0) is cleared, checked in this
		// order: original number, password, new number, captcha. The layouts are paired with
		// inputs exactly as below, not by their names.
		int visibility = this.originalTelLayout.getVisibility();
		if (visibility == 0) {
			EditText input = this.originalTelInput;
			input.setText("");
		} else {
			visibility = this.newPwdLayout.getVisibility();
			if (visibility == 0) {
				EditText input = this.originalPwdInput;
				input.setText("");
			} else {
				visibility = this.newPwdConfirmLayout.getVisibility();
				if (visibility == 0) {
					EditText input = this.newTelInput;
					input.setText("");
				} else {
					visibility = this.telCheckLayout.getVisibility();
					if (visibility == 0) {
						EditText input = this.telCheckInput;
						input.setText("");
					}
				}
			}
		}
	}

	public void nextPage(View view) {
		boolean valid = AppUtils.checkNetwork(this);
		if (valid) {
			String[] values = new String[] { this.originalTel,
					this.originalPwd };
			// Index 0 is the original number and index 1 is the password, which matches the order
			// of fieldNames.
			valid = this.checkNotEmpty(values);
			if (!valid) {
				String text = this.buildEmptyMessage(this.missingField);
				Toast.makeText(this, text, 0).show();
			} else {
				UserProfileBean bean = new UserProfileBean();
				String tel = this.originalTel;
				bean.setTel(tel);
				String value = this.originalPwd;
				bean.setPassword(value);
				// The check request is sent with an empty check code, since no captcha exists at
				// this step.
				value = "";
				bean.setCheckCode(value);
				String info = AppUtils.getClientInfo();
				bean.setClientInfo(info);
				info = AppPrefs.getUserId();
				bean.setUserId(info);
				info = AppPrefs.getSessionId();
				bean.setSessionId(info);
				NetMessage request = RequestBuilder.buildCheckRequest(bean);
				ModifyTelCheckCallback callback = new ModifyTelCheckCallback(this);
				HoidApplication.getInstance().serverConnection.sendRequest(request, callback);
			}
		}
	}

	public void obtainCheckCode(View view) {
		String[] values = new String[] { this.newTel };
		// This check ignores missingField and uses the input_new_tel string as the name in the
		// toast.
		boolean valid = this.checkNotEmpty(values);
		if (!valid) {
			String name = this.getString(R.string.input_new_tel);
			String text = this.buildEmptyMessage(name);
			Toast.makeText(this, text, 0).show();
		} else {
			String tel = this.newTel;
			NetMessage request = RequestBuilder.buildBindRequest(tel);
			ModifyTelBindCallback callback = new ModifyTelBindCallback(this);
			HoidApplication.getInstance().serverConnection.sendRequest(request, callback);
		}
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		switch (id) {
			case R.id.resend_code:
				// The view is made unclickable before the send. There is one case, so the missing
				// break has no effect.
				view.setClickable(false);
				this.sendCaptchaCode();
		}
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		this.setContentView(R.layout.modify_tel);
		this.initCustomTitle();
		Resources resources = this.getResources();
		// The order of this array must match the argument order passed to checkNotEmpty.
		String[] names = resources.getStringArray(R.array.modify_tel);
		this.fieldNames = names;
		String phone = AppPrefs.getUserPhone();
		this.userPhone = phone;
		View view = this.findViewById(R.id.original_tel);
		this.originalTelInput = (EditText) view;
		view = this.findViewById(R.id.original_pwd);
		this.originalPwdInput = (EditText) view;
		view = this.findViewById(R.id.new_tel);
		this.newTelInput = (EditText) view;
		view = this.findViewById(R.id.original_bg);
		this.originalTelLayout = (FrameLayout) view;
		view = this.findViewById(R.id.new_pwd_frame);
		this.newPwdLayout = (FrameLayout) view;
		view = this.findViewById(R.id.new_pwd_sure);
		this.newPwdConfirmLayout = (FrameLayout) view;
		view = this.findViewById(R.id.tel_check);
		this.telCheckInput = (EditText) view;
		view = this.findViewById(R.id.tel_check_bg);
		this.telCheckLayout = (FrameLayout) view;
		view = this.findViewById(R.id.firstPage);
		this.firstPage = (LinearLayout) view;
		view = this.findViewById(R.id.secondPage);
		this.secondPage = (LinearLayout) view;
		view = this.findViewById(R.id.thirdPage);
		this.thirdPage = (LinearLayout) view;
		view = this.findViewById(R.id.bind_tel);
		this.bindTelText = (TextView) view;
		view = this.findViewById(R.id.resend_code);
		this.resendButton = (Button) view;
		Button button = this.resendButton;
		button.setOnClickListener(this);
		EditText input = this.originalTelInput;
		// Each of the four inputs gets its own watcher bound to that input and shares this
		// activity as its focus listener.
		input.addTextChangedListener(new ModifyTelTextWatcher(this, input));
		input.setOnFocusChangeListener(this);
		input = this.originalPwdInput;
		input.addTextChangedListener(new ModifyTelTextWatcher(this, input));
		input.setOnFocusChangeListener(this);
		input = this.newTelInput;
		input.addTextChangedListener(new ModifyTelTextWatcher(this, input));
		input.setOnFocusChangeListener(this);
		input = this.telCheckInput;
		input.addTextChangedListener(new ModifyTelTextWatcher(this, input));
		input.setOnFocusChangeListener(this);
		SMSCaptcha smsCaptcha = SMSCaptcha.getInstance();
		this.captcha = smsCaptcha;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		int id = view.getId();
		FrameLayout layout;
		switch (id) {
			case R.id.original_tel:
				// Losing focus hides the paired background layout as INVISIBLE (4), which keeps
				// its space. Gaining focus changes nothing here.
				if (!hasFocus) {
					layout = this.originalTelLayout;
					layout.setVisibility(4);
					return;
				}
				break;
			case R.id.original_pwd:
				if (!hasFocus) {
					layout = this.newPwdLayout;
					layout.setVisibility(4);
					return;
				}
				break;
			case R.id.new_tel:
				if (!hasFocus) {
					layout = this.newPwdConfirmLayout;
					layout.setVisibility(4);
					return;
				}
				break;
			case R.id.tel_check:
				if (!hasFocus) {
					layout = this.telCheckLayout;
					layout.setVisibility(4);
					return;
				}
		}

	}

	public void onModify(View view) {
		boolean valid = AppUtils.checkNetwork(this);
		if (valid) {
			// The emptiness check reads the checkCode field, while the code actually submitted is
			// read straight from telCheckInput.
			String[] values = new String[] { this.checkCode };
			valid = this.checkNotEmpty(values);
			if (!valid) {
				String name = this.getString(R.string.identify_code);
				String text = this.buildEmptyMessage(name);
				Toast.makeText(this, text, 0).show();
			} else {
				String tel = this.newTel;
				String code = this.telCheckInput.getText().toString();
				ModifyTelVerifyCallback callback = new ModifyTelVerifyCallback(this);
				SMSCaptcha smsCaptcha = this.captcha;
				smsCaptcha.commitCaptcha(tel, code, callback);
			}
		}
	}
}
