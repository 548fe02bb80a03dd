package com.welrarix.huipai.user.tools;

import com.normetor.sdk.sms.SMSCaptcha;
import com.normetor.sdk.util.BaseData;

/**
 * SMS verification codes of the register, forgot-password and change-phone screens. A request
 * asks the SMS service (SMSCaptcha) to text a code to the phone; the code the service reports in
 * its reply is kept, and the screens compare what the user types with getCheckCode().
 * sendCode, sendCheckCode and requestCheckCode are the names the screens use for this request.
 */
public final class AccountManager {

	private static AccountManager instance;

	/** The last code sent; "" until a request succeeded, so no typed code matches before. */
	private String checkCode = "";

	private AccountManager() {
	}

	public static synchronized AccountManager getInstance() {
		if (instance == null) {
			instance = new AccountManager();
		}
		return instance;
	}

	/**
	 * Asks for a code for tel. The callback gets 0 when it was sent, otherwise the service's error
	 * code; it runs on the calling thread, which must have a Looper.
	 */
	public final void sendCode(String tel, ResultCallback callback) {
		checkCode = "";
		SMSCaptcha.getInstance().sendCaptcha(tel, new CodeResultCallBack(this, callback));
	}

	public final void sendCheckCode(String tel, ResultCallback callback) {
		sendCode(tel, callback);
	}

	public final void requestCheckCode(String tel, ResultCallback callback) {
		sendCode(tel, callback);
	}

	public final String getCheckCode() {
		return checkCode;
	}

	/** Keeps the code of a successful reply and passes the result on. */
	private static final class CodeResultCallBack implements BaseData.ResultCallBack {
		private final AccountManager manager;
		private final ResultCallback callback;

		CodeResultCallBack(AccountManager manager, ResultCallback callback) {
			this.manager = manager;
			this.callback = callback;
		}

		@Override
		public void onResult(int code, String reason, String result) {
			if (code == 0 && result != null) {
				manager.checkCode = result.trim();
			}
			if (callback != null) {
				callback.onResult(code);
			}
		}
	}
}
